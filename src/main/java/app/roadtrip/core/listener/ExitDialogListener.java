/*
 * One object serves both dialog types, since the TipDialog and ConfirmDialog callbacks declare the
 * same ok and cancel methods.
 */
package app.roadtrip.core.listener;

import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * Answers of the navigation screen's dialogs: confirming goes to onExitAction, cancelling to
 * onDialogAction.
 */
public class ExitDialogListener implements TipDialog.CommDialogCallback, ConfirmDialog.CommDialogCallback {
    public final NavFragment fragment;

    public ExitDialogListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok(int id, Object data) {
        // id and data pass through unchanged, so NavFragment receives which dialog answered along
        // with its payload.
        fragment.onExitAction(id, data);
    }

    @Override
    public void cancel(int id, Object data) {
        fragment.onDialogAction(id, data);
    }
}
