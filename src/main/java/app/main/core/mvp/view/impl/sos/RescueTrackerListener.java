/*
 * Callback for a TipDialog on the SOS tip screen, where only the ok answer does anything.
 */
package app.main.core.mvp.view.impl.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * Closing the tracker tip brings the rescue marker back into view.
 */
public class RescueTrackerListener implements TipDialog.CommDialogCallback {
    public final SosTipActivity activity;

    public RescueTrackerListener(SosTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        // Focusing is skipped while the activity holds no rescue marker.
        if (activity.rescueMarker != null) {
            activity.focusMarker(activity.rescueMarker);
        }
    }

    /**
     * Cancelling leaves the map as it is.
     */
    @Override
    public void cancel(int id, Object data) {

    }
}
