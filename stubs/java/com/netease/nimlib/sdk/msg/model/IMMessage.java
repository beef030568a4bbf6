/*
 * Stand-in for the NetEase NIM SDK: one message of a session, as MessageBuilder makes it and as
 * MsgService stores and delivers it.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * Unlike the NIM SDK, where IMMessage is an interface, this stub is a class with a public
 * constructor; receivedFrom is not part of the SDK, and the copy it returns shares the same remote
 * extension map and config objects as the original.
 */
public class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> remoteExtension;
    private CustomMessageConfig config;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /**
     * The same message as the peer receives it: in its session with the sender, incoming, with the
     * attachment as the receiver parsed it.
     */
    public IMMessage receivedFrom(String fromAccount, MsgAttachment parsed) {
        IMMessage copy = new IMMessage(fromAccount, sessionType, msgType, content, parsed, time);
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.success;
        copy.remoteExtension = remoteExtension;
        copy.config = config;
        return copy;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}
