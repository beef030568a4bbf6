/*
 * Stand-in for the NetEase NIM SDK: one entry of the recent session list (kept by MsgService).
 */
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
}
