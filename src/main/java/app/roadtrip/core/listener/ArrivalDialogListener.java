package app.roadtrip.core.listener;

import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * The arrival message needs no answer; closing it only drops its pending auto-close.
 */
public class ArrivalDialogListener implements TipDialog.CommDialogCallback {
    public final NavFragment fragment;

    public ArrivalDialogListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok(int id, Object data) {
        if (fragment.handler != null) {
            fragment.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
