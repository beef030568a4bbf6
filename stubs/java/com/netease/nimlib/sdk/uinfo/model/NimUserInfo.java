/*
 * Stand-in for the NetEase NIM SDK: the profile the IM service keeps for an account. Without a
 * server it holds the account alone.
 */
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo implements UserInfo {
    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }
}
