/*
 * Event object telling subscribers whether the Bluetooth device is now connected.
 */
package com.ixtabex.roadtrip.model.bean.event;

/**
 * 蓝牙设备连接(true)或断开(false)
 */
public class DisconnectBlueEvent {

    public boolean connected;

    public DisconnectBlueEvent(boolean connected) {
        this.connected = connected;
    }
}
