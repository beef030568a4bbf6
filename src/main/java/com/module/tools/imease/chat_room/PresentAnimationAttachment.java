/*
 * Custom attachment with a String payload, serialized whole to JSON whatever the send flag.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class PresentAnimationAttachment extends CustomAttachment<String>{

    /**
     * first is stored as type, and the parameter named type as data.
     */
    public PresentAnimationAttachment(int first, String type) {
        this.type = first;
        this.data = type;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
