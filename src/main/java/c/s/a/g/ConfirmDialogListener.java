package c.s.a.g;

import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.fragment.RecordFragment;

/**
 * RecordFragment's two-button dialogs: the first (left) button goes to onConfirmAction, the
 * second (right) to onActionSelected, with the dialog's id and data.
 */
public class ConfirmDialogListener implements ConfirmDialog.CommDialogCallback {
    public final RecordFragment fragment;

    public ConfirmDialogListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok(int id, Object data) {
        fragment.onActionSelected(id, data);
    }

    @Override
    public void cancel(int id, Object data) {
        fragment.onConfirmAction(id, data);
    }
}
