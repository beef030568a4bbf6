package com.ixtabex.roadtrip.model.bean.event;

/**
 * A chat session changed: key is the friend's account or the team id; unread: a message came in
 * (false: the session was opened); single: a single chat.
 */
public class MessageEvent {

    private final String key;
    private final boolean unread;
    private final boolean single;

    public MessageEvent(String key, boolean unread, boolean single) {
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
