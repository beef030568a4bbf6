/*
 * Stand-in for the NetEase NIM SDK (not served in a usable version): init restores the saved login
 * in-process (storage, notification and user-info options are not used here); getService hands
 * out one instance of each service per init. No server is reached.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        synchronized (services) {
            // Every app start begins with fresh services, as a new process would.
            services.clear();
        }
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        synchronized (services) {
            Object service = services.get(clazz);
            if (service == null) {
                try {
                    service = clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalArgumentException("no service " + clazz.getName(), e);
                }
                services.put(clazz, service);
            }
            return clazz.cast(service);
        }
    }
}
