/*
 * Writes an exception's full stack trace to the error log.
 */
package com.module.tools.util;

/**
 * 异常上报：写入日志
 */
public class AppCrashReport {

    public static void reportNativeCrash(Exception e) {
        Logger.e(android.util.Log.getStackTraceString(e));
    }
}
