/*
 * Stand-in for the NetEase NIM SDK: login without a server. Any account with a token is accepted and
 * becomes the account of this process; the callback answers with the LoginInfo given.
 */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {

    /** Answer for a login without account or token (no other code table exists here). */
    private static final int CODE_BAD_LOGIN = 400;

    private LoginInfo current;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return InvocationFuture.failed(CODE_BAD_LOGIN);
        }
        current = info;
        return InvocationFuture.success(info);
    }

    /** The logged-in account, or null; read by the other services of this stand-in. */
    public String getCurrentAccount() {
        return current == null ? null : current.getAccount();
    }
}
