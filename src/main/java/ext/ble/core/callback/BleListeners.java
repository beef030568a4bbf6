/*
 * Groups two callback interfaces: one reports a device's connection, service discovery, notify and
 * write results, the other reports scan results.
 */
package ext.ble.core.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Bluetooth callbacks of a screen that talks to the box.
 */
public interface BleListeners {
    interface DeviceListener {
        void onDeviceConnectState(boolean success, Object any);

        void onDeviceServicesDiscovered(List<BluetoothGattService> services, Object any);

        void onDeviceNotifyState(boolean success, Object any);

        void onDeviceWriteState(boolean success, Object any);
    }

    interface ScanListener {
        void onDeviceFound(BluetoothDevice device);

        /**
         * Receives the whole list of found devices, while onDeviceFound receives them one at a
         * time.
         */
        void onDeviceListUpdated(List<BluetoothDevice> devices);
    }
}
