package com.module.tools.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtabex.roadtrip.MainApplication;

/**
 * 提示：可在任意线程调用，在主线程显示
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast last;

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                last = Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                last.show();
            }
        });
    }

    /**
     * Hides the toast shown last, if it is still up.
     */
    public static void cancel(Context context) {
        if (last != null) {
            last.cancel();
        }
    }
}
