/*
 * Stand-in for the NetEase NIM SDK: the message notification settings that the app fills in.
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
