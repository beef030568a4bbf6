/*
 * Carries a response with an int code, a message string and a nested DataBean of MIMessage items;
 * the accessors read and write the public fields directly, without checks.
 */
package com.ixtabex.roadtrip.model.bean.im;

import com.ixtabex.roadtrip.tool.im.MIMessage;

import java.util.List;

public class P2PHistoryResponse {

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
     * Here appId, timestamp and row are Strings, so they stay null when unset, and any arithmetic
     * or comparison on them needs the caller to parse the text first.
     */
    public static class DataBean {

        public String appId;
        public String timestamp;
        public String row;
        public List<MIMessage> messages;

        public String getAppId() {
            return appId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public List<MIMessage> getMessages() {
            return messages;
        }

        public String getRow() {
            return row;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Stores the caller's list reference itself, so later edits to that list show through
         * getMessages.
         */
        public void setMessages(List<MIMessage> messages) {
            this.messages = messages;
        }

        public void setRow(String row) {
            this.row = row;
        }
    }
}
