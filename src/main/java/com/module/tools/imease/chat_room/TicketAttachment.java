package com.module.tools.imease.chat_room;

import com.module.tools.imease.chat_room.bean.TicketInfo;
import com.module.tools.imease.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * Ticket attachment holding a TicketInfo. P2P ticket messages build it with type code 3.
 */
public class TicketAttachment extends CustomAttachment<TicketInfo> {

    public TicketAttachment(int type, TicketInfo ticketInfo) {
        this.type = type;
        this.data = ticketInfo;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
