/*
 * Both dialog callbacks, ok and cancel, do the same thing: they dismiss the dialog that
 * JoinTeamActivity.getLoadingDialog returns for this activity. The id and data arguments are not
 * read.
 */
package app.main.core.mvp.view.impl.group;

import com.ixtabex.roadtrip.activty.view.impl.group.JoinTeamActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tip dialog's button closes it.
 */
public class JoinTeamDialogListener implements TipDialog.CommDialogCallback {

    public final JoinTeamActivity activity;

    public JoinTeamDialogListener(JoinTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        JoinTeamActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void cancel(int id, Object data) {
        JoinTeamActivity.getLoadingDialog(activity).dismiss();
    }
}
