package com.module.tools.imease.database;

import android.content.Context;

/**
 * 云信当前账号的内存缓存
 */
public class IMCache {
    private static Context context;
    private static String account;

    public static void init(Context context) {
        IMCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        IMCache.account = account;
    }

    /**
     * Forgets the account and the saved login, so the next start does not log in with it again.
     */
    public static void clearPreference() {
        account = null;
        IMPreferences.saveUserAccount(null);
        IMPreferences.saveUserToken(null);
    }
}
