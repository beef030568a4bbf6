package com.module.tools.imease.chat_room.custom_attachment;

import com.google.gson.JsonObject;
import com.module.tools.imease.chat_room.StickerAttachment;
import com.module.tools.imease.chat_room.TicketAttachment;
import com.module.tools.network.JsonUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Rebuilds a received custom attachment from its JSON ({"type":..,"data":{..}}) by the type codes
 * that P2PChatManager sends: 13 sticker, 3 ticket. Other codes give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        JsonObject json = JsonUtil.getBean(attach, JsonObject.class);
        switch (json.get("type").getAsInt()) {
            case 13:
                return JsonUtil.getBean(attach, StickerAttachment.class);
            case 3:
                return JsonUtil.getBean(attach, TicketAttachment.class);
            default:
                return null;
        }
    }
}
