/*
 * Stand-in for the Xiaomi MIMC SDK (not served): the relay's answer to a sent message.
 * Code 100 means the relay took the message.
 */
package com.xiaomi.mimc;

public class SendResult {

    public static final int OK = 100;

    private final String packetId;
    private final int code;
    private final long sequence;
    private final long timestamp;

    public SendResult(String packetId, int code, long sequence, long timestamp) {
        this.packetId = packetId;
        this.code = code;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getCode() {
        return code;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
