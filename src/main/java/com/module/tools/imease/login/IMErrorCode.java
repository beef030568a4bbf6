/*
 * Holds a static debug flag set through setIsDebug.
 */
package com.module.tools.imease.login;

/**
 * 云信错误码相关设置
 */
public class IMErrorCode {
    private static boolean isDebug;

    public static void setIsDebug(boolean isDebug) {
        IMErrorCode.isDebug = isDebug;
    }
}
