/*
 * Reacts to system Bluetooth broadcasts for adapter on/off changes and for ACL link connects and
 * disconnects, keeping the static connection state in DeviceManage in step with them. When the
 * adapter turns off or a link drops, it closes the DeviceManage connection and clears conAddress.
 * On a dropped link while BluetoothUtils reports active, it also resets, prompts once, saves the
 * last address and posts DisconnectBlueEvent(false). On connect it posts
 * DisconnectBlueEvent(true), dismisses any open prompt and saves the current address. Every
 * non-null action ends with a BlueStateEvent.
 */
package com.ixtabex.roadtrip.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import core.app.main.callback.DisconnectDialogListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.DeviceManage;
import core.app.main.util.DialogUtil;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import core.app.main.util.config.ConnectionHistory;
import core.app.main.util.stat.EventRecorder;
import com.module.tools.util.Logger;

import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.model.bean.event.BlueStateEvent;
import com.ixtabex.roadtrip.model.bean.event.DisconnectBlueEvent;

import ext.app.bluetooth.BluetoothUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 有连接的蓝牙设备断开后，提示弹窗
 */
public class BluetoothMonitorReceiver extends BroadcastReceiver {

    /**
     * Static, so one prompt is shared by every receiver instance: showDisconnectDialog checks it
     * to avoid stacking prompts, and ACL_CONNECTED dismisses it through getDialog.
     */
    public static TipDialog dialog;

    public BluetoothMonitorReceiver() {
    }

    /**
     * 监听系统蓝牙开关及设备连接状态，并发出蓝牙状态事件
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String msg = null;
        if (action != null) {
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙状态监听
                    // A missing extra yields 0, which matches none of the handled states, so only
                    // the BlueStateEvent with "0" is posted.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // The state integer as decimal text becomes the BlueStateEvent payload; for
                    // the ACL actions below the action string itself is used instead.
                    msg = state + "";
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Toast.makeText(context, "蓝牙正在关闭", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Toast.makeText(context, "蓝牙已经打开", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothAdapter.STATE_OFF://蓝牙已经关闭
                            // Logged before clearing, so the log shows whether an address was
                            // still set when the adapter went off.
                            Logger.d("-conn-," + (DeviceManage.conAddress != null ? "重新" : "不可重连"));
                            DeviceManage.getInstance().close();
                            // Clearing the address stops a later ACL_CONNECTED from saving a stale
                            // address, because that branch saves only when conAddress is non-null.
                            DeviceManage.conAddress = null;
                            Toast.makeText(context, "蓝牙已经关闭", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }

                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:   //蓝牙设备已连接
                    EventBus.getDefault().post(new DisconnectBlueEvent(true));
                    Logger.d("-conn-,蓝牙设备已连接2");
                    msg = action;
                    //连接成功，取消警告
                    if (getDialog() != null && getDialog().isShowing()) {
                        getDialog().dismiss();
                    }

                    // Without a known address there is nothing to record, so the history save and
                    // the event log are skipped.
                    if (DeviceManage.conAddress != null) {
                        logEvent("蓝牙设备已连接");
                        ConnectionHistory.save(ConnectionHistory.entries, DeviceManage.conAddress);
                    }

                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED://蓝牙连接被断开
                    msg = action;
                    Logger.d("-conn-,蓝牙设备已断开2");
                    // Captured first because the next three lines wipe the shared state; this
                    // copy, possibly null, is what gets saved to ConnectionHistory below.
                    String lastAddress = DeviceManage.conAddress;
                    DeviceManage.getInstance().close();
                    DeviceManage.conAddress = null;
                    DeviceManage.connected = false;
                    // Reset, prompt, history save and DisconnectBlueEvent(false) happen only in
                    // this case; the toast after the block is shown either way.
                    if (BluetoothUtils.isActive(MainApplication.getInstance())) {
                        BluetoothUtils.reset();
                        showDisconnectDialog();
                        ConnectionHistory.save(ConnectionHistory.entries, lastAddress);
                        EventBus.getDefault().post(new DisconnectBlueEvent(false));
                        logEvent("蓝牙设备已断开");
                    }

                    Toast.makeText(context, "蓝牙设备已断开", Toast.LENGTH_SHORT).show();
                    break;
            }
            // For an action not matched above, msg is still null and is posted as is.
            EventBus.getDefault().post(new BlueStateEvent(msg));
        }

    }

    /**
     * All entries go under the single EventRecorder.category, with the message text telling
     * connect from disconnect.
     */
    public final void logEvent(String msg) {
        EventRecorder.instance.record(msg, EventRecorder.category);
    }


    /**
     * Returns without prompting when prompts are turned off in AppConfig or no device is held by
     * DeviceManage; the dialog's listener receives this receiver.
     */
    public final void showDisconnectDialog() {
        if (!AppConfig.promptEnabled) {
            return;
        }
        if (DeviceManage.device == null) {//只有存在蓝牙设备
            return;
        }

        Logger.d("DeviceManage.conAddress=" + DeviceManage.conAddress);

        // 保证只有一个警告窗口存在
        if (dialog == null || !dialog.isShowing()) {
            // The new dialog replaces the static reference, so the next check and the dismiss on
            // reconnect act on it.
            BluetoothMonitorReceiver.dialog = DialogUtil.showDialog("提示", "蓝牙连接已断开,请检查", "", "知道了", false, new DisconnectDialogListener(this));
        }


    }

    public static TipDialog getDialog() {
        return dialog;
    }
}
