/*
 * Stand-in for the NetEase NIM SDK: whether a message was sent or received here.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
