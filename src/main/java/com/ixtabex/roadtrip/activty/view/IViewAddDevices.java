/*
 * Callbacks AddDevicesPresenter makes on its view: a rejected permission, a confirmation dialog,
 * adding or checking single BluetoothDevice objects, and stopping the refresh view.
 */
package com.ixtabex.roadtrip.activty.view;

import android.bluetooth.BluetoothDevice;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.AddDevicesPresenter;

public interface IViewAddDevices extends IViewProgress<AddDevicesPresenter> {

    void rejectPermission();

    void showConfirmDialog();

    void addDevice(BluetoothDevice device);

    void checkDevices(BluetoothDevice device);

    void stopReshView();

}
