/*
 * Stand-in for the NetEase NIM SDK: the kind of a session.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
