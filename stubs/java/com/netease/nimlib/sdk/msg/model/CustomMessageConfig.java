/*
 * Stand-in for the NetEase NIM SDK: per-message settings.
 */
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    /** Whether the message raises its session's unread count where it is received. */
    public boolean enableUnreadCount = true;
}
