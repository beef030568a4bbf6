/*
 * Both callbacks are empty, so the activity reference is held but never read here, and any closing
 * of the popup is left to TipDialog itself.
 */
package lib.app.core.mvp.view.impl.share;

import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The share map's message popup: its button only closes it.
 */
public class ShareMenuListener implements TipDialog.CommDialogCallback {

    public final ShowShareActivity activity;

    public ShareMenuListener(ShowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
