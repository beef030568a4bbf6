/*
 * BaseQuickAdapter that binds each scanned BluetoothDevice to a row, showing its name and hardware
 * address.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;

import java.util.List;

/**
 * 扫描到的设备列表适配器
 */
public class AddDevicesAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public AddDevicesAdapter(int layoutResId, @Nullable List<BluetoothDevice> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BluetoothDevice item) {
        // getName() may return null for a device that reported no name.
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_info, item.getAddress());
    }
}
