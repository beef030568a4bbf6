/*
 * Turns the answers of a ConfirmDialog on the SOS tip screen into button clicks, so the dialog and
 * the on-screen buttons share one code path in onViewClicked.
 */
package app.main.core.mvp.view.impl.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;

/**
 * Answers SosTipActivity's confirm dialog: OK accepts the shown rescue, cancel refuses it.
 */
public class MapHelperListener implements ConfirmDialog.CommDialogCallback {
    public final SosTipActivity activity;

    public MapHelperListener(SosTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        // id and data are ignored, and the activity's own btnOk view is passed as if it had been
        // tapped.
        activity.onViewClicked(activity.btnOk);
    }

    @Override
    public void cancel(int id, Object data) {
        activity.onViewClicked(activity.btnCancel);
    }
}
