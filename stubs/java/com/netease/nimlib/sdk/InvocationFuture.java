/*
 * Stand-in for the NetEase NIM SDK: the outcome of a request, handed to the callback that is set.
 * The in-process services answer at once, so the outcome is known when the future is made.
 */
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

    private final boolean success;
    private final T result;
    private final int code;

    private InvocationFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(true, result, 200);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(false, null, code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
