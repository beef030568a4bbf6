package com.module.tools.imease.chat_room.custom_attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the custom attachments: a type code that tells them apart and the data they carry. Each
 * subclass writes itself to JSON; CustomAttachParser reads it back by the type code.
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    protected int type;
    protected T data;
}
