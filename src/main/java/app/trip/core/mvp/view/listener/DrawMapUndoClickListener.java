/*
 * Debounced click relay that holds both the binding and the DrawMapActivity it forwards to.
 */
package app.trip.core.mvp.view.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity_ViewBinding;

/**
 * Passes a click of its view to DrawMapActivity.onViewClicked.
 */
public class DrawMapUndoClickListener extends DebouncingOnClickListener {
    public final DrawMapActivity_ViewBinding binding;
    public final DrawMapActivity target;

    public DrawMapUndoClickListener(DrawMapActivity_ViewBinding binding, DrawMapActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The Back, Clear, Close, Correct and Next listeners call this same method, so v is what
        // tells them apart.
        target.onViewClicked(v);
    }
}
