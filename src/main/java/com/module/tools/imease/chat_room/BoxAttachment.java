/*
 * Custom attachment whose payload is a plain String, serialized whole to JSON.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class BoxAttachment extends CustomAttachment<String>{

    /**
     * first becomes the type code, and the parameter named type becomes the string data.
     */
    public BoxAttachment(int first, String type) {
        this.type = first;
        this.data = type;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
