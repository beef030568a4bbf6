/*
 * Timed close for one alert popup, holding the popup it was made for rather than looking it up
 * later.
 */
package app.roadtrip.core.listener;

import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * Closes an alert popup after its time.
 */
public class PopupTimeoutRunnable implements Runnable {
    public final NavFragment fragment;
    public final ActionDialog popup;

    public PopupTimeoutRunnable(NavFragment fragment, ActionDialog popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void run() {
        // Makes a late run do nothing when the popup was already closed.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
