/*
 * Custom attachment holding a StickerInfo; P2PChatManager.createStickerMessage builds one with
 * type code 13.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.bean.StickerInfo;
import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class StickerAttachment extends CustomAttachment<StickerInfo> {


    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }

    /**
     * type and stickerInfo are stored as given, and toJson serializes them with the rest of the
     * object.
     */
    public StickerAttachment(int type, StickerInfo stickerInfo) {
        this.type = type;
        this.data = stickerInfo;
    }
}
