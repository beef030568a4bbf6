/*
 * Tip-dialog callback for the rescue map screen: confirming sets the activity's followLocation
 * flag so the map follows the user's position again, while cancelling changes nothing.
 */
package code.app.core.ui.view.listener.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * Closing the location tip lets the map follow my position again.
 */
public class LocationUpdateListener implements TipDialog.CommDialogCallback {
    public final ShowRescueActivity activity;

    public LocationUpdateListener(ShowRescueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        // Written straight to the activity's public field; nothing in this class resets it.
        activity.followLocation = true;
    }

    @Override
    public void cancel(int id, Object data) {

    }
}
