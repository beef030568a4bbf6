/*
 * Implemented by whoever must react when BaseCallback sees code 1401 through HttpUtil.callback.
 */
package com.module.tools.network;

/**
 * 登录失效(1401)时的回调
 */
public interface LoginInvalidCallback {
    void loginInvalid();
}
