/*
 * Logs into the NIM SDK with an account and token and passes the result to the caller's callback,
 * saving both to IMPreferences only on success.
 */
package com.module.tools.imease.login;

import com.module.tools.imease.database.IMPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录：成功后保存账号和token，下次启动时IMApplication据此自动登录
 */
public class IMLoginManager {

    public static void doLogin(final String account, final String token, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                // Saved before the caller hears of success, so the stored login is in place when
                // its onSuccess runs. Failures and exceptions are forwarded without touching
                // storage.
                IMPreferences.saveUserAccount(account);
                IMPreferences.saveUserToken(token);
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }
}
