/*
 * A progress dialog with a fixed loading message that a touch outside it cannot close.
 */
package com.ixtabex.roadtrip.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中提示框
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中");
        setCanceledOnTouchOutside(false);
    }

    /**
     * The context argument is ignored; this behaves exactly like show().
     */
    public void show(Context context) {
        show();
    }
}
