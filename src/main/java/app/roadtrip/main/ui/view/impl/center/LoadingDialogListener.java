/*
 * Serves as the tip dialog's callback on the new-friends screen; it looks the dialog up through a
 * static accessor on each call instead of holding it.
 */
package app.roadtrip.main.ui.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tip dialog's button closes it.
 */
public class LoadingDialogListener implements TipDialog.CommDialogCallback {

    public final NewFriendsActivity activity;

    public LoadingDialogListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        NewFriendsActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void cancel(int id, Object data) {
        // Cancel does the same as ok; id and data are ignored.
        NewFriendsActivity.getLoadingDialog(activity).dismiss();
    }
}
