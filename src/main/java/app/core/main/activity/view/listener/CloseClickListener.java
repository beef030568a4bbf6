/*
 * Debounced ButterKnife click handler for the close view. It hands the clicked view to
 * FindActivity.onViewClicked, which decides what happens. The binding passed in is not stored.
 */
package app.core.main.activity.view.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.ixtabex.roadtrip.activty.view.impl.FindActivity_ViewBinding;

/**
 * Click on tv_close: FindActivity.onViewClicked.
 */
public class CloseClickListener extends DebouncingOnClickListener {
    public final FindActivity target;

    public CloseClickListener(FindActivity_ViewBinding binding, FindActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The view is passed on so the shared onViewClicked can branch on which button was
        // pressed.
        target.onViewClicked(v);
    }
}
