package com.ixtabex.roadtrip.activty.view.impl;

import com.module.tools.network.BaseCallback;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

/**
 * Answer of the logout request: the stored token is dropped once the server ended the session;
 * either way the loading dialog goes and the screen closes.
 */
public class LogoutCallback extends BaseCallback {
    private final WarningActivity activity;

    public LogoutCallback(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        SharedPreferenceUtil.saveString("access_token", null);
        close();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.show(msg);
        close();
    }

    private void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
            }
        });
        activity.finishOnUiThread();
    }
}
