/*
 * Maps one chat message of tb_chat_messages through xUtils annotations, keyed by the
 * auto-incremented _id column. Three constructors cover a message to an account, the same message
 * with a local file path, and a group message addressed by topicId. Any field a constructor skips
 * stays zero or null until a setter or the ORM fills it. Getters and setters wrap most columns,
 * but sending and payLoadBean have no @Column and live only in memory.
 */
package com.ixtabex.roadtrip.tool.im;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * table_name must be static final so that it is a compile-time constant the annotation is allowed
 * to reference.
 */
@Table(name = MIMessage.table_name)
public class MIMessage implements Serializable {

    /**
     * These name the two values of the isSingle column.
     */
    public static final int GROUP_CHAT = 2;
    public static final int SINGLE_CHAT = 1;

    public static final String table_name = "tb_chat_messages";

    /**
     * 消息标识
     */
    @Column(name = "packet_id")
    public String packetId;

    /**
     * U消息序号-毫秒
     */
    @Column(name = "timestamp")
    public long ts;

    /**
     * 发送者账号
     */
    @Column(name = "from_account")
    public String fromAccount;

    /**
     * 发送客户端类型
     */
    @Column(name = "from_resource")
    public String fromResource;

    /**
     * 接收者账号
     */
    @Column(name = "to_account")
    public String toAccount;

    /**
     * Group id for group messages. Only the group-chat constructor sets it.
     */
    @Column(name="topic_id")
    public String topicId;

    /**
     * 接收客户端类型
     */
    @Column(name = "to_resource")
    public String toResource;

    /**
     * 具体消息内容
     */
    @Column(name = "payload")
    public String payload;

    @Column(name = "biz_type")
    public String bizType;

    /**
     * 会话索引
     * 单聊 由发送者account, 接受者account结合MD5取前三位, 和16进制转整形得到
     * 群聊 群id
     */
    @Column(name = "conv_index")
    public long convIndex;

    /**
     * 序列号
     */
    @Column(name = "sequence")
    public long sequence;

    /**
     * 是否是单聊 1-单聊， 2-群聊
     */
    @Column(name = "is_single")
    public int isSingle;

    /**
     * 蓝牙下发状态, 0-可以发送, 1-已经发送
     */
    @Column(name = "blue_send")
    public int sendBlue = 0;

    /**
     * This is not a column, so a message loaded from the table always reads 0 here, whatever its
     * state was when it was sent.
     */
    public int sending = 0 ; // 发送状态, 0-发送中，1-已经发送, 2-发送失败

    @Column(name = "del")
    public int del = 0;

    /**
     * The database generates this primary key on insert, so no constructor sets it.
     */
    @Column(autoGen = true, isId = true, name = "_id")
    public long _id;

    /*** 本地文件路径*/
    @Column(name = "local_path")
    public String localPath;

    public PayLoadBean payLoadBean;

    /**
     * Direct-message constructor that also records a local file path. Apart from localPath it
     * matches the next constructor.
     */
    public MIMessage(long ts, String fromAccount, String fromResource,
                     String toAccount, String toResource, String payload,
                     String bizType, long convIndex, int isSingle, String localPath) {
        this.ts = ts;
        this.fromAccount = fromAccount;
        this.fromResource = fromResource;
        this.toAccount = toAccount;
        this.toResource = toResource;
        this.payload = payload;
        this.bizType = bizType;
        this.convIndex = convIndex;
        this.isSingle = isSingle;
        this.localPath = localPath;
    }

    public MIMessage(long ts, String fromAccount, String fromResource,
                     String toAccount, String toResource, String payload,
                     String bizType, long convIndex, int isSingle) {
        this.ts = ts;
        this.fromAccount = fromAccount;
        this.fromResource = fromResource;
        this.toAccount = toAccount;
        this.toResource = toResource;
        this.payload = payload;
        this.bizType = bizType;
        this.convIndex = convIndex;
        this.isSingle = isSingle;
    }

    /**
     * Group-chat constructor. It sets topicId instead of toAccount and leaves convIndex at 0, so a
     * caller that needs the group index in convIndex must call setConvIndex.
     */
    public MIMessage(long ts, String fromAccount, String fromResource,
                     String toResource,  String payload, String bizType,
                     int isSingle, String topicId) {
        this.ts = ts;
        this.fromAccount = fromAccount;
        this.fromResource = fromResource;
        this.toResource = toResource;
        this.payload = payload;
        this.bizType = bizType;
        this.isSingle = isSingle;
        this.topicId = topicId;
    }

    /**
     * Leaves every field at its default, for use where the fields are filled in afterwards.
     */
    public MIMessage() {

    }

    public String getBizType() {
        return bizType;
    }

    public long getConvIndex() {
        return convIndex;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromResource() {
        return fromResource;
    }

    public int getIsSingle() {
        return isSingle;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getPayload() {
        return payload;
    }

    public long getSequence() {
        return sequence;
    }

    /**
     * Reads the ts field, which the table stores in the timestamp column.
     */
    public long getTimestamp() {
        return ts;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getToResource() {
        return toResource;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setConvIndex(long convIndex) {
        this.convIndex = convIndex;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromResource(String fromResource) {
        this.fromResource = fromResource;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * No constructor takes packetId or sequence, so these setters, or direct field access, are the
     * only ways to assign them.
     */
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long ts) {
        this.ts = ts;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setToResource(String toResource) {
        this.toResource = toResource;
    }
}
