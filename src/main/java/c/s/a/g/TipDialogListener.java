package c.s.a.g;

import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.fragment.RecordFragment;

/**
 * The ok of RecordFragment's tip dialog goes to handleConfirm with the tip's id.
 */
public class TipDialogListener implements TipDialog.CommDialogCallback {
    public final RecordFragment fragment;

    public TipDialogListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok(int id, Object data) {
        fragment.handleConfirm(id);
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
