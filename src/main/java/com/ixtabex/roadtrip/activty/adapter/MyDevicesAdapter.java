/*
 * Binds saved Bluetooth devices to rows with name and address; the switch is on only for the
 * device whose address equals DeviceManage.conAddress.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.tool.DeviceManage;

import java.util.List;

/**
 * 我的设备列表适配器：开关为是否已连接，可删除
 */
public class MyDevicesAdapter extends BaseQuickAdapter<BlueDevice, BaseViewHolder> {

    public MyDevicesAdapter(int layoutResId, @Nullable List<BlueDevice> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BlueDevice item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_info, item.address);
        // Checking address for null first means a device without an address shows off instead of
        // throwing; when conAddress is null, every switch is off.
        helper.setChecked(R.id.sv, item.address != null && item.address.equals(DeviceManage.conAddress));
        helper.addOnClickListener(R.id.sv);
        // Switch and delete icon both arrive as item-child clicks, identified by their view ids sv
        // and iv_del.
        helper.addOnClickListener(R.id.iv_del);
    }
}
