/*
 * Guards a Bluetooth device-adding screen. On creation it shows a toast and closes the activity
 * when the phone lacks Bluetooth Low Energy. Otherwise it takes the system Bluetooth adapter and
 * asks the view for a confirmation dialog when the adapter is switched off.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewAddDevices;

public class AddDevicesPresenter extends ProgressPresenter<IViewAddDevices> {

    /**
     * Set only in onCreate after the BLE check passes. It stays null when the activity finishes
     * early.
     */
    private BluetoothAdapter bluetoothAdapter;

    public AddDevicesPresenter(AppCompatActivity context, IViewAddDevices iView) {
        super(context, iView);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle bundle, Intent intent) {
        super.onCreate(bundle, intent);
        // The early return keeps the adapter lookup from running on a device without BLE support.
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.show("检查当前手机不支持ble蓝牙");
            getContext().finish();
            return;
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            getView().showConfirmDialog();
            return;
        }
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
