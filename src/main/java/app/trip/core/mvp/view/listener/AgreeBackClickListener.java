/*
 * Debounced relay from AgreeActivity's bound back view; ButterKnife's base drops repeat clicks
 * until its posted reset runs.
 */
package app.trip.core.mvp.view.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.AgreeActivity;
import com.ixtabex.roadtrip.activty.view.impl.AgreeActivity_ViewBinding;

/**
 * Back click of AgreeActivity's binding: hands the click to the screen's onViewClicked.
 */
public class AgreeBackClickListener extends DebouncingOnClickListener {
    private final AgreeActivity target;

    public AgreeBackClickListener(AgreeActivity_ViewBinding binding, AgreeActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // onViewClicked takes no argument here, so v is not passed on.
        target.onViewClicked();
    }
}
