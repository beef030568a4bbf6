/*
 * Relays a debounced tap on the SOS tip screen's confirm control to the activity.
 * MapHelperListener reaches the same handler by passing btnOk directly.
 */
package app.main.core.mvp.view.impl.sos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity_ViewBinding;

/**
 * Sends the OK button's click to SosTipActivity.onViewClicked.
 */
public class OkClickListener extends DebouncingOnClickListener {
    public final SosTipActivity_ViewBinding binding;
    public final SosTipActivity target;

    public OkClickListener(SosTipActivity_ViewBinding binding, SosTipActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // Passes the tapped view on as it is.
        target.onViewClicked(p0);
    }
}
