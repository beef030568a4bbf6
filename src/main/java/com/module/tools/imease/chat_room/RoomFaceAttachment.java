/*
 * Custom attachment holding a RoomFaceInfo built from two strings, serialized whole to JSON.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.bean.RoomFaceInfo;
import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class RoomFaceAttachment extends CustomAttachment<RoomFaceInfo> {

    /**
     * A new RoomFaceInfo is built from type and name as the data, while first becomes the type
     * code.
     */
    public RoomFaceAttachment(int first, String type, String name) {
        this.type = first;
        data = new RoomFaceInfo(type, name);
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }

}
