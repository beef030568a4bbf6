/*
 * Dialog callback of the chat screen's prompt. Confirming id 10 opens MyDevicesActivity with
 * "from" set to "im" under request code 999, so the returning result can be told apart from
 * others. Every other id, and any cancel, does nothing.
 */
package app.client.core.ui.view.impl.im;

import android.content.Intent;

import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The button of the chat's prompt (type 10, "请连接北斗星盒设备"): opens the device list to connect a box.
 */
public class AlertActionListener implements TipDialog.CommDialogCallback {

    public final IMP2PChatActivity activity;

    public AlertActionListener(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        if (id == 10) {
            Intent intent = new Intent(activity, MyDevicesActivity.class);
            intent.putExtra("from", "im");
            activity.startActivityForResult(intent, 999);
        }
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
