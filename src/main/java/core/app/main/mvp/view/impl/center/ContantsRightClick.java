/*
 * Debounced click handler created by the activity's view binding; it passes the clicked view
 * unchanged to the activity's onViewClicked.
 */
package core.app.main.mvp.view.impl.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity_ViewBinding;

/**
 * Click on a view that ContantsActivity_ViewBinding binds: passes it to ContantsActivity.onViewClicked.
 */
public class ContantsRightClick extends DebouncingOnClickListener {

    public final ContantsActivity target;

    /**
     * The binding argument is accepted, but only the target is kept.
     */
    public ContantsRightClick(ContantsActivity_ViewBinding binding, ContantsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Reached only by clicks that pass the debounce, so rapid repeated taps trigger the
        // activity once.
        target.onViewClicked(v);
    }
}
