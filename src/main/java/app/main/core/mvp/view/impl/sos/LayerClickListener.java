/*
 * Forwards a debounced tap on the rescue map's layer control to ShowRescueActivity.onViewClicked.
 * The listener keeps no state beyond the two references set in its constructor.
 */
package app.main.core.mvp.view.impl.sos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;
import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity_ViewBinding;

/**
 * Sends the layer button's click to ShowRescueActivity.onViewClicked.
 */
public class LayerClickListener extends DebouncingOnClickListener {
    public final ShowRescueActivity_ViewBinding binding;
    public final ShowRescueActivity target;

    public LayerClickListener(ShowRescueActivity_ViewBinding binding, ShowRescueActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // The activity receives the tapped view itself, not a copy or an id.
        target.onViewClicked(p0);
    }
}
