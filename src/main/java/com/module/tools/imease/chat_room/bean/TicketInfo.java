/*
 * Holds a ticket's order id, origin, destination and count, all set once in the constructor. The
 * fields are private with no accessors.
 */
package com.module.tools.imease.chat_room.bean;

/**
 * 飞机票：订单号、出发地、目的地、张数
 */
public class TicketInfo {
    private int orderId;
    private String from;
    private String to;
    private int count;

    public TicketInfo(int orderId, String from, String to, int count) {
        this.orderId = orderId;
        this.from = from;
        this.to = to;
        this.count = count;
    }
}
