/*
 * Stand-in for the Xiaomi MIMC SDK (not served): the constants the app compares with. Part of the
 * in-process relay in com.xiaomi.mimc.
 */
package com.xiaomi.mimc.common;

public class MIMCConstant {

    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}
