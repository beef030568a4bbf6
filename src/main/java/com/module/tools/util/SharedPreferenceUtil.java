/*
 * Stores strings, ints and booleans in one private preferences file.
 */
package com.module.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtabex.roadtrip.MainApplication;

/**
 * 本地存储
 */
public class SharedPreferenceUtil {

    private static SharedPreferences preferences() {
        // Every accessor opens the same "roadtrip" file, so all keys share one namespace.
        return MainApplication.getInstance().getSharedPreferences("roadtrip", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Missing keys read as null here, 0 in getInt and false in getBoolean.
        return preferences().getString(key, null);
    }

    public static void saveString(String key, String value) {
        // apply writes asynchronously; the new value is readable at once, but the disk write may
        // still be pending.
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
