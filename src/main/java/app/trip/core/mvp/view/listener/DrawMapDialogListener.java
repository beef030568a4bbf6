package app.trip.core.mvp.view.listener;

import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tip only informs; its button closes it and drawing goes on.
 */
public class DrawMapDialogListener implements TipDialog.CommDialogCallback {
    public final DrawMapActivity activity;

    public DrawMapDialogListener(DrawMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
