/*
 * Stores the IM account and token in the private im_preferences file. init must run before any
 * getter or setter, since they all use the static preferences it assigns.
 */
package com.module.tools.imease.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 云信登录信息的本地存储（账号、token）
 */
public class IMPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("im_preferences", Context.MODE_PRIVATE);
    }

    public static String getUserAccount() {
        return preferences.getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserAccount(String account) {
        // apply writes in the background. Putting null removes the key, so the getter then returns
        // null.
        preferences.edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }
}
