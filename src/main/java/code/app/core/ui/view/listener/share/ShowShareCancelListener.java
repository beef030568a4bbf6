/*
 * Sends a debounced click from the share screen to ShowShareActivity.onViewClicked with the view
 * that was clicked, so one handler on the activity serves this listener and the other share
 * listeners alike.
 */
package code.app.core.ui.view.listener.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;
import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity_ViewBinding;

/**
 * Click on a view that ShowShareActivity_ViewBinding binds: passes it to ShowShareActivity.onViewClicked.
 */
public class ShowShareCancelListener extends DebouncingOnClickListener {

    public final ShowShareActivity target;

    /**
     * Only target is kept; binding goes unused.
     */
    public ShowShareCancelListener(ShowShareActivity_ViewBinding binding, ShowShareActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
