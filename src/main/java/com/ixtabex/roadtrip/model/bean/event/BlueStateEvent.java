/*
 * Event object carrying one Bluetooth state string, set at construction.
 */
package com.ixtabex.roadtrip.model.bean.event;

/**
 * 蓝牙状态变化：适配器状态值（如"12"）或连接广播的action
 */
public class BlueStateEvent {

    public String state;

    public BlueStateEvent(String state) {
        this.state = state;
    }
}
