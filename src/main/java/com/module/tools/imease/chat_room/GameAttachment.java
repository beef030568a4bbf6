/*
 * Custom attachment carrying a Game payload; toJson serializes the whole object and ignores send.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.bean.Game;
import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

public class GameAttachment extends CustomAttachment<Game>{

    /**
     * first is stored as the type code, and the parameter named type as the Game data.
     */
    public GameAttachment(int first, Game type) {
        this.type = first;
        this.data = type;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
