/*
 * Debounced click handler, built with the fragment's view binding, that passes each accepted click
 * and its view to the rescue fragment's onViewClicked.
 */
package shared.app.core.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.fragment.RescueFragment;
import com.ixtabex.roadtrip.fragment.RescueFragment_ViewBinding;

/**
 * Sends the record button's click to RescueFragment.onViewClicked.
 */
public class ButtonClickListener extends DebouncingOnClickListener {
    /**
     * Kept, but this class never reads it.
     */
    public final RescueFragment_ViewBinding binding;
    public final RescueFragment target;

    public ButtonClickListener(RescueFragment_ViewBinding binding, RescueFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // Only clicks that pass the debounce reach this point, so a quick double tap calls the
        // fragment once.
        target.onViewClicked(p0);
    }
}
