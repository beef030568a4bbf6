/*
 * Decodes each response body into the shared code/success/msg envelope and routes it by the code
 * inside, not only by HTTP status. Code 1401 goes to the global login-invalid listener and reaches
 * neither onSuccess nor onFailure.
 */
package com.module.tools.network;

import com.module.tools.network.bean.BaseHttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 按公共返回格式解析的回调：code 1200 且 success 时交给onSuccess，1401 通知登录失效，其余把msg交给onFailure
 */
public abstract class BaseCallback extends BaseStringCallback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once and the same text is both parsed and
        // passed on.
        String body = response.body() == null ? null : response.body().string();
        BaseHttpResponse base = null;
        try {
            // A body that is not the envelope leaves base null instead of throwing.
            base = JsonUtil.getBean(body, BaseHttpResponse.class);
        } catch (Exception ignored) {
        }
        if (base == null) {
            // An unparsable body is "获取数据异常" on HTTP 2xx; otherwise, say on 500, it is "网络错误500".
            onFailure(response.isSuccessful() ? "获取数据异常" : "网络错误" + response.code());
        } else if (base.code == 1401) {
            if (HttpUtil.callback != null) {
                HttpUtil.callback.loginInvalid();
            }
        } else if (base.success && base.code == 1200) {
            // The raw body, not the parsed envelope, is passed on so subclasses can parse their
            // own fields.
            onSuccess(body);
        } else {
            onFailure(base.msg);
        }
    }
}
