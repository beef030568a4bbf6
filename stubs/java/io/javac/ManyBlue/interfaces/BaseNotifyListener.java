/*
 * Stand-in for the ManyBlue BLE library: the listeners that ManyBlue.dealtListener calls.
 * A page implements the nested interfaces; both are BaseNotifyListener.
 */
package io.javac.ManyBlue.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import io.javac.ManyBlue.bean.CharacteristicValues;

import java.util.List;

public interface BaseNotifyListener {

    interface DeviceListener extends BaseNotifyListener {
        void onDeviceScanner(BluetoothDevice device);

        void onDeviceScanner(List<BluetoothDevice> devices);

        void onDeviceConnectState(boolean connected, Object tag);

        void onDeviceServiceDiscover(List<BluetoothGattService> services, Object tag);
    }

    interface DeviceDataListener extends BaseNotifyListener {
        void onDeviceRegister(boolean state, Object tag);

        void onDeviceWriteState(boolean state, Object tag);

        void onDeviceNotifyMessage(CharacteristicValues values, Object tag);

        void onDeviceReadMessage(CharacteristicValues values, Object tag);
    }
}
