package com.ixtabex.roadtrip.model.bean.event;

/**
 * The chat of key (account or team id) is open: its new-message mark goes.
 */
public class MessageCancelEvent {

    private final String key;
    private final boolean unread;
    private final boolean single;

    public MessageCancelEvent(String key, boolean unread, boolean single) {
        this.key = key;
        this.unread = unread;
        this.single = single;
    }

    public String getKey() {
        return key;
    }

    public boolean isSingle() {
        return single;
    }
}
