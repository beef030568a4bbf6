/*
 * Callback through which DeviceManage writes one queued hex command to the device.
 */
package com.ixtabex.roadtrip.tool;

public interface WriteBlueDataListener {

    void blueWrite(String msgHex);
}
