/*
 * Callback of the search screen's tip dialog. Both confirm and cancel just dismiss the dialog held
 * by FindActivity, whatever the id or data.
 */
package app.core.main.activity.view.listener;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tip's button only closes it.
 */
public class TipDialogListener implements TipDialog.CommDialogCallback {
    public final FindActivity activity;

    public TipDialogListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        // The dialog is fetched from the activity at click time rather than stored here.
        FindActivity.getTipDialog(activity).dismiss();
    }

    @Override
    public void cancel(int id, Object data) {
        FindActivity.getTipDialog(activity).dismiss();
    }
}
