/*
 * Stand-in for the NetEase NIM SDK: turns a received custom attachment's JSON back into an object.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
