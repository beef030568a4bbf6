/*
 * Holds the structured body of a chat message as a tree of plain objects. The top level has ids,
 * type strings, a long timestamp and text, plus nested Content, DataBean, FromBean, MessageExtBean
 * and SessionBean parts and two classes with no fields, StateBean and PushBean. Every field is
 * public and also has a getter and setter, so both paths reach the same value. Each class
 * implements Serializable, so a whole tree can be written with Java serialization. Nothing here
 * parses or validates, so nulls and empty strings pass through unchanged.
 */
package com.ixtabex.roadtrip.tool.im;

import java.io.Serializable;

public class PayLoadBean implements Serializable {

    /**
     * messageId and serverID are separate string ids, and nothing in this class links one to the
     * other.
     */
    public String messageId;
    /**
     * The top-level timestamp is a long, while DataBean.timestamp is a String, so converting
     * between them needs parsing.
     */
    public long timestamp;
    /**
     * messageType and subType are free strings, and this class defines no allowed values for them.
     */
    public String messageType;
    public String subType;
    /**
     * Nested objects start as null, so code reading from, content, session or messageExt must
     * check for null before dereferencing.
     */
    public FromBean from;
    public Content content;
    public String serverID;
    public MessageExtBean messageExt;
    public SessionBean session;
    public String text;
    public StateBean state;
    public PushBean push;

    /**
     * displayName, fileLength, isRaw, thumbUrl and url also appear in DataBean as separate fields,
     * so setting one copy does not change the other.
     */
    public static class Content implements Serializable {
        public DataBean data;
        public String displayName;
        public long fileLength;
        public int isRaw;
        public String thumbUrl;
        public String type;
        public String url;

        /**
         * Plain accessors over the public fields, with no copying or checks.
         */
        public DataBean getData() {
            return data;
        }

        public String getDisplayName() {
            return displayName;
        }

        public long getFileLength() {
            return fileLength;
        }

        public int getIsRaw() {
            return isRaw;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public void setIsRaw(int isRaw) {
            this.isRaw = isRaw;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Static nested class, so it can be created without a Content or PayLoadBean instance. It
         * has the widest set of fields, and every field except fileLength and isRaw is a string.
         */
        public static class DataBean implements Serializable {
            public String content;
            public String deviceNo;
            public String displayName;
            /**
             * encrypt is the only field with a starting value, the string "0". Every other field
             * starts as null or zero.
             */
            public String encrypt = "0";
            public String extension;
            public long fileLength;

            public String filePath;
            public String id;
            public int isRaw;
            /**
             * Coordinates are stored as strings, so numeric use needs parsing. Double.parseDouble
             * throws NumberFormatException on malformed text and NullPointerException on null.
             */
            public String latitude;
            public String longitude;
            public String name;
            public String phoneNo;
            public String thumbUrl;
            public String timestamp;
            public String title;
            public String url;

            public String getContent() {
                return content;
            }

            public String getDeviceNo() {
                return deviceNo;
            }

            public String getDisplayName() {
                return displayName;
            }

            /**
             * Returns "0", not null, on a new instance because of the field initializer.
             */
            public String getEncrypt() {
                return encrypt;
            }

            public String getExtension() {
                return extension;
            }

            public long getFileLength() {
                return fileLength;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getId() {
                return id;
            }

            public int getIsRaw() {
                return isRaw;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDeviceNo(String deviceNo) {
                this.deviceNo = deviceNo;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setEncrypt(String encrypt) {
                this.encrypt = encrypt;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }

            public void setFileLength(long fileLength) {
                this.fileLength = fileLength;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsRaw(int isRaw) {
                this.isRaw = isRaw;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


    /**
     * Describes the sender. The three-argument constructor fills every field at once, while the
     * no-arg one leaves account and name null and clientType 0.
     */
    public static class FromBean implements Serializable {
        public String account;
        public String name;
        public int clientType;

        public FromBean(String account, String name, int clientType) {
            this.account = account;
            this.name = name;
            this.clientType = clientType;
        }

        public FromBean(){}

        public String getAccount() {
            return account;
        }

        public int getClientType() {
            return clientType;
        }

        public String getName() {
            return name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wraps a single string field, beiDouCardNo, with a getter and setter.
     */
    public static class MessageExtBean implements Serializable {
        public String beiDouCardNo;

        public String getBeiDouCardNo() {
            return beiDouCardNo;
        }

        public void setBeiDouCardNo(String beiDouCardNo) {
            this.beiDouCardNo = beiDouCardNo;
        }
    }

    /**
     * Pairs a string id with an int type, and fixes no allowed values for type.
     */
    public static class SessionBean implements Serializable {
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

    /**
     * Has no fields, so an instance holds no data. getState and setState only record whether an
     * instance is present.
     */
    public static class StateBean implements Serializable {

    }

    /**
     * Also has no fields, so the push field only carries whether it is present or null.
     */
    public static class PushBean implements Serializable {

    }

    /**
     * SHARE_LOCATION, SHARE_WAY and SHARE_SERVER_WAY are String codes, so matching a value against
     * them needs equals rather than ==.
     */
    public static String SHARE_LOCATION = "1";

    public static String SHARE_WAY = "2";

    public static String SHARE_SERVER_WAY = "3";


    /**
     * Like the nested accessors, these return or replace the field without copying, so a returned
     * Content is the same object this payload holds.
     */
    public Content getContent() {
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

    public String getMessageType() {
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

    public String getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(Content content) {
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

    public void setMessageType(String messageType) {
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

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * text is a top-level string separate from DataBean.content, and setting one leaves the other
     * unchanged.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
