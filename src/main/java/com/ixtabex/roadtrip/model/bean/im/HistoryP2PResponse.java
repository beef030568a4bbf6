/*
 * Carries a response made of an int code, a message string and a nested DataBean whose messages
 * list holds MIMessage items. All fields are public, so the getters and setters are only other
 * paths to the same state, and none of them checks or converts a value.
 */
package com.ixtabex.roadtrip.model.bean.im;

import com.ixtabex.roadtrip.tool.im.MIMessage;

import java.util.List;

public class HistoryP2PResponse {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * appId and timestamp are long and row is int, so each reads zero when never set, while
     * messages stays null rather than becoming an empty list.
     */
    public static class DataBean {

        public long appId;
        public int row;
        public long timestamp;

        public List<MIMessage> messages;

        public long getAppId() {
            return appId;
        }

        public List<MIMessage> getMessages() {
            return messages;
        }

        public int getRow() {
            return row;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public void setMessages(List<MIMessage> messages) {
            this.messages = messages;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
