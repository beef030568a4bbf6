/*
 * Adapts OkHttp's Callback into two string callbacks, one for the raw body on success and one for
 * an error message. Failed calls and non-2xx responses both end in onFailure(String).
 */
package com.module.tools.network;

import com.module.tools.network.bean.BaseHttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 返回原始字符串的回调：HTTP 2xx 时把返回体交给onSuccess，否则把返回体里的msg交给onFailure
 */
public abstract class BaseStringCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures such as a timeout or no connection carry no body, so only a fixed
        // message is passed.
        onFailure("网络错误");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? null : response.body().string();
        if (response.isSuccessful()) {
            onSuccess(body);
        } else {
            // A 404 whose body has msg "x" yields "x"; a body without msg yields "网络错误404".
            onFailure(message(body, "网络错误" + response.code()));
        }
    }

    /**
     * Falls back on null, unparsable or msg-less bodies, so callers always get a non-null message
     * if fallback is.
     */
    static String message(String body, String fallback) {
        try {
            BaseHttpResponse base = JsonUtil.getBean(body, BaseHttpResponse.class);
            if (base != null && base.msg != null) {
                return base.msg;
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(String message);
}
