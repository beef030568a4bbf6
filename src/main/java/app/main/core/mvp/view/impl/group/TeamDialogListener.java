/*
 * Both dialog callbacks, ok and cancel, do the same thing: they dismiss the dialog that
 * TeamDetailActivity.getLoadingDialogOf returns for this activity. The id and data arguments are
 * not read.
 */
package app.main.core.mvp.view.impl.group;

import com.ixtabex.roadtrip.activty.view.impl.group.TeamDetailActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tip dialog's button closes it.
 */
public class TeamDialogListener implements TipDialog.CommDialogCallback {

    public final TeamDetailActivity activity;

    public TeamDialogListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        TeamDetailActivity.getLoadingDialogOf(activity).dismiss();
    }

    @Override
    public void cancel(int id, Object data) {
        TeamDetailActivity.getLoadingDialogOf(activity).dismiss();
    }
}
