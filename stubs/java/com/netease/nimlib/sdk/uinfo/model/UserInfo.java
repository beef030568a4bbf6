/*
 * Stand-in for the NetEase NIM SDK: a user's profile.
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();
}
