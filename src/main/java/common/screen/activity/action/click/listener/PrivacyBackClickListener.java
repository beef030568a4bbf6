/*
 * Sends a debounced click to PrivacyActivity.onViewClicked, which takes no argument, so the screen
 * cannot tell which view was clicked.
 */
package common.screen.activity.action.click.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.PrivacyActivity;
import com.ixtabex.roadtrip.activty.view.impl.PrivacyActivity_ViewBinding;

/**
 * Back click of PrivacyActivity's binding: hands the click to the screen's onViewClicked.
 */
public class PrivacyBackClickListener extends DebouncingOnClickListener {
    private final PrivacyActivity target;

    public PrivacyBackClickListener(PrivacyActivity_ViewBinding binding, PrivacyActivity target) {
        this.target = target;
    }

    /**
     * Runs only for the first click; repeats are dropped until the debounce base's posted
     * re-enable runs on the main thread.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked();
    }
}
