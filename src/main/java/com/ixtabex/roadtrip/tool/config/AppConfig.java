package com.ixtabex.roadtrip.tool.config;

/**
 * 应用全局开关
 */
public class AppConfig {

    /** 蓝牙断开时是否弹窗提示 */
    public static boolean promptEnabled = true;
}
