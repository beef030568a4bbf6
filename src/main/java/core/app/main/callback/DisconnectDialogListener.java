/*
 * Clears BluetoothMonitorReceiver's static dialog field when the dialog it holds is dismissed.
 */
package core.app.main.callback;

import android.content.DialogInterface;

import com.ixtabex.roadtrip.broadcast.BluetoothMonitorReceiver;

/**
 * 蓝牙断开提示关闭后，接收者不再持有该弹窗（其页面可被回收，下次断开重新弹出）
 */
public class DisconnectDialogListener implements DialogInterface.OnDismissListener {

    public DisconnectDialogListener(BluetoothMonitorReceiver receiver) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check keeps the field if it already holds a different, newer dialog, so
        // only the dismissed one is released.
        if (BluetoothMonitorReceiver.getDialog() == dialog) {
            BluetoothMonitorReceiver.dialog = null;
        }
    }
}
