/*
 * Custom attachment carrying a RoomOpenGuardInfo built from five strings, serialized whole to JSON
 * whatever the send flag.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.bean.RoomOpenGuardInfo;
import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class RoomOpenGuardAttachment extends CustomAttachment<RoomOpenGuardInfo> {

    /**
     * The five strings go to RoomOpenGuardInfo in the order they arrive, and first becomes the
     * type code.
     */
    public RoomOpenGuardAttachment (int first, String roomId, String roomNo, String guardId, String guardNo, String userIcon){
        this.type = first;
        data = new RoomOpenGuardInfo(roomId, roomNo, guardId, guardNo, userIcon);
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
