/*
 * Builds a TipDialog on the activity that the application reports as topmost, applies
 * cancelability and the dismiss listener, shows it and returns it.
 */
package core.app.main.util;

import android.app.Activity;

import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.dialog.TipDialog;

import core.app.main.callback.DisconnectDialogListener;

/**
 * 在当前页面上弹出单按钮提示（广播接收者自身没有页面）
 */
public class DialogUtil {

    /**
     * cancel is not shown: TipDialog has one button. Returns null when no page is open.
     */
    public static TipDialog showDialog(String title, String msg, String cancel, String ok, boolean cancelable, DisconnectDialogListener listener) {
        Activity activity = MainApplication.getInstance().getTopActivity();
        if (activity == null) {
            return null;
        }
        // The dialog is attached to whatever page is on top, because the caller has no page of its
        // own.
        TipDialog dialog = new TipDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(listener);
        // msg and ok go to show with the DEVICEDISCONNECT kind, and the title is written into the
        // dialog's title view after show.
        dialog.show(TipDialog.DEVICEDISCONNECT, msg, ok, null);
        dialog.title.setText(title);
        return dialog;
    }
}
