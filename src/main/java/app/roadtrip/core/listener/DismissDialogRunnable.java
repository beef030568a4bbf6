/*
 * Runs the arrival dialog's auto-close. If it sits on the fragment's handler,
 * ArrivalDialogListener's clearing of that handler drops it.
 */
package app.roadtrip.core.listener;

import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * Closes the arrival message after its time.
 */
public class DismissDialogRunnable implements Runnable {
    public final NavFragment fragment;

    public DismissDialogRunnable(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissArrivalDialog();
    }
}
