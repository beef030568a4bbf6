/*
 * Models one message as public fields: a FromBean, a SessionBean, string ids and text, int type
 * codes and a long timestamp, plus four nested types that declare no fields. Getters and setters
 * only read and write those fields, with no validation and no defaults beyond Java's zero and
 * null.
 */
package com.ixtabex.roadtrip.model.bean.im;

public class PayLoadJson {

    public ContentBean content;
    public FromBean from;
    public MessageExtBean messageExt;
    public String messageId;
    /**
     * messageType and subType are plain ints with no constants defined in this class, so an unset
     * value reads as 0, the same as an explicit code 0.
     */
    public int messageType;
    public PushBean push;
    public String serverID;
    public SessionBean session;
    public StateBean state;
    public int subType;
    public String text;
    /**
     * Held as a long; an unset timestamp reads as 0, so a zero value can't be told apart from a
     * missing one here.
     */
    public long timestamp;

    public ContentBean getContent() {
        return content;
    }

    public FromBean getFrom() {
        return from;
    }

    public MessageExtBean getMessageExt() {
        return messageExt;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public PushBean getPush() {
        return push;
    }

    public String getServerID() {
        return serverID;
    }

    public SessionBean getSession() {
        return session;
    }

    public StateBean getState() {
        return state;
    }

    public int getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public void setMessageExt(MessageExtBean messageExt) {
        this.messageExt = messageExt;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPush(PushBean push) {
        this.push = push;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setSession(SessionBean session) {
        this.session = session;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * ContentBean, MessageExtBean, PushBean and StateBean each have no members, so content,
     * messageExt, push and state can carry nothing but whether the reference is null.
     */
    public static class ContentBean {
    }

    /**
     * FromBean keeps an account string, a name string and an int clientType that defaults to 0.
     */
    public static class FromBean {

        public String account;
        public String name;
        public int clientType;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public int getClientType() {
            return clientType;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }
    }

    public static class MessageExtBean {
    }

    public static class PushBean {
    }

    /**
     * SessionBean pairs a string id with an int type; both hold Java defaults, null and 0, until
     * set.
     */
    public static class SessionBean {

        public String id;
        public int type;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class StateBean {
    }
}
