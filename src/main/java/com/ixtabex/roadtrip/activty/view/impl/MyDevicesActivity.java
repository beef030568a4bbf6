/*
 * Lists the saved Bluetooth devices and lets the user connect one at a time with a row switch,
 * delete one after confirmation, or add one through AddDevicesActivity. A connection runs through
 * the ManyBlue callbacks in order: service discovery registers fixed UUIDs, and a successful
 * registration starts sending DeviceManage.oderList one entry per second. Notifications collect in
 * resultStr, where a marker triggers a status parse. The first message containing "HZDXX" or "GGA"
 * marks the link up by setting DeviceManage.conAddress. linkState tells onDeviceConnectState why a
 * disconnect happened, and a 20 s timeout reports failure if conAddress is still null.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.Logger;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.RecyleViewItemDivider.TLeaveItemDivider;
import com.ixtabex.roadtrip.activty.adapter.MyDevicesAdapter;
import com.ixtabex.roadtrip.activty.presenter.MyDevicesPresenter;
import com.ixtabex.roadtrip.activty.view.IViewDevices;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DeviceManage;

import io.javac.ManyBlue.ManyBlue;
import io.javac.ManyBlue.bean.CharacteristicValues;
import io.javac.ManyBlue.bean.UUIDMessage;
import io.javac.ManyBlue.interfaces.BaseNotifyListener;
import io.javac.ManyBlue.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view, the child-click listener, the ManyBlue device and data listener, and the
 * confirm-dialog callback. As a result, every connection event lands in this one object and works
 * on its shared fields.
 */
public class MyDevicesActivity extends BaseComActivity<MyDevicesPresenter> implements IViewDevices, BaseQuickAdapter.OnItemChildClickListener, BaseNotifyListener.DeviceListener, BaseNotifyListener.DeviceDataListener, ConfirmDialog.CommDialogCallback {

    private static final String TAG = "MyDevicesActivity";
    /** Read by SosTipActivity, which leaves the box alone while this screen manages it. */
    public static boolean isForeground;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    private MyDevicesAdapter adapter;
    private View empty;
    private List<BlueDevice> blueDeviceList = new ArrayList<>();
    /**
     * The row most recently tapped on any child view. The connect callbacks, command writes and
     * ok() all act on it.
     */
    private BlueDevice selectDevice;
    private ConfirmDialog confirmDialog;
    /**
     * Created with the activity on the main thread, so the timeout, command and parse runnables
     * also run there.
     */
    private Handler handler = new Handler();

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_my_devices);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {
        title.setText("我的设备");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);

        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);

        adapter = new MyDevicesAdapter(R.layout.device_item, blueDeviceList);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TLeaveItemDivider(10));
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MyDevicesPresenter(this, this));
    }

    @Override
    public void onStart() {
        super.onStart();
        ManyBlue.blueEnable(true);
        ManyBlue.blueStartService(this);
        // With no connected address, all links are dropped under linkState 3, so their disconnect
        // callbacks show no message.
        if (DeviceManage.conAddress == null) {
            linkState = 3;
            ManyBlue.blueDisconnectedDeviceAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        Intent intent = new Intent(this, AddDevicesActivity.class);
        // Request code 1 is the code onActivityResult checks before it reloads the list.
        getPresenter().jump_to_for_result(1, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the add screen returns RESULT_OK; a cancelled add leaves it
        // as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getPresenter().getDeviceData();
        }
    }

    @Override
    public void refreshView(List<BlueDevice> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child tap clears flag, so the next marker found in resultStr schedules a new parse.
        flag = false;
        selectDevice = ((MyDevicesAdapter) adapter).getData().get(position);
        if (view.getId() == R.id.sv) {
            if (((Switch) view).isChecked()) {
                //连接
                handler.removeCallbacks(runnable);
                hasWrite = false;
                index = 0;
                hasConnect = false;
                resultStr = "";
                // If no HZDXX or GGA message sets conAddress within 20 s, runnableDesConnect
                // reports failure.
                handler.postDelayed(runnableDesConnect, 20000);
                if (DeviceManage.conAddress != null) {
                    ManyBlue.blueDisconnectedDevice(DeviceManage.conAddress);
                    DeviceManage.conAddress = null;
                    adapter.notifyDataSetChanged();
                    // If another device is linked, it is disconnected first. linkState 1 makes
                    // onDeviceConnectState start the connection to selectDevice once that
                    // disconnect is reported.
                    linkState = 1;
                } else {
                    linkState = 0;
                    ManyBlue.blueConnectDevice(selectDevice.address, selectDevice.address);
                }
                showProgress();
            } else {
                //断开
                linkState = 2;
                // conAddress is cleared at once so the redraw shows the switch off. The disconnect
                // callback, seeing linkState 2, then shows the toast.
                ManyBlue.blueDisconnectedDevice(DeviceManage.conAddress);
                DeviceManage.conAddress = null;
                adapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.iv_del) {
            showConfirmDialog(R.id.iv_del, selectDevice);
        }
    }

    private void showConfirmDialog(int id, BlueDevice blueDevice) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(this);
        }
        // The view id is passed so that ok() receives it as requestCode.
        confirmDialog.show(id, "确定要删除" + blueDevice.name + "蓝牙吗?", blueDevice);
    }

    /**
     * Per-connection state that is reset when a switch is turned on. hasConnect marks the first
     * HZDXX/GGA message. index is the next oderList entry to send and stays 0 until the first
     * send. hasWrite stops the command run from starting twice.
     */
    boolean hasConnect = false;
    int index = 0;
    boolean hasWrite = false;
    /**
     * 连接状态监听
     */
    @Override
    public void onDeviceConnectState(boolean b, Object o) {
        if (o == null) {
            return;
        }
        Logger.d(TAG + "DeviceConnectState===>" + b + o);
        if (!b) {
            // The timeout is kept only while switching devices, because the new connection still
            // needs it.
            if (linkState != 1) {
                handler.removeCallbacks(runnableDesConnect);
            }
            // Example of switching from A to B: A's disconnect arrives with linkState 1, so the
            // timeout stays armed, linkState becomes 0 and B is connected. If B then drops, the
            // linkState 0 branch reports failure.
            if (linkState == 1) {
                linkState = 0;
                ManyBlue.blueConnectDevice(selectDevice.address, selectDevice.address);
            } else if (linkState == 2) {
                // 断开
                ToastUtil.show("断开成功");
                hideProgress();
            } else if (linkState == 3) {
                // 主动断开全部，无需提示
            } else if (linkState == 0) {
                ToastUtil.show("连接失败");
                hideProgress();
                DeviceManage.conAddress = null;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeviceServiceDiscover(List<BluetoothGattService> list, Object o) {
        // The same fixed UUIDs are registered for every device, without checking the discovered
        // service list. One characteristic serves both write and read.
        UUIDMessage mUUIDMessage = new UUIDMessage();
        mUUIDMessage.setCharac_uuid_service("0000ffe0-0000-1000-8000-00805f9b34fb");
        mUUIDMessage.setCharac_uuid_write("0000ffe1-0000-1000-8000-00805f9b34fb");
        mUUIDMessage.setCharac_uuid_read("0000ffe1-0000-1000-8000-00805f9b34fb");
        mUUIDMessage.setDescriptor_uuid_notify("00002901-0000-1000-8000-00805f9b34fb");
        ManyBlue.blueRegisterDevice(mUUIDMessage, o);
    }

    /**
     * 蓝牙注册蓝牙服务回调
     */

    @Override
    public void onDeviceRegister(boolean b, Object o) {
        if (o == null) {
            return;
        }
        // On success the write type is set and the command list is sent. hasWrite is cleared when
        // the switch is turned on, so that happens once per connection.
        if (b) {
            // 注册成功
            ManyBlue.setBlueWriteType(1, o);
            initWriteData(o);
        } else {
            // On failure, the timeout is cancelled, every link is dropped, and conAddress is
            // cleared so the switch redraws off.
            ToastUtil.show("连接失败");
            handler.removeCallbacks(runnableDesConnect);
            hideProgress();
            ManyBlue.blueDisconnectedDeviceAll();
            DeviceManage.conAddress = null;
            adapter.notifyDataSetChanged();
        }
    }

    private void initWriteData(Object o) {
        // Stops a repeated registration callback from restarting the command run.
        if (hasWrite) {
            return;
        }
        hasWrite = true;
        startWriteData();
    }

    private void startWriteData() {
        handler.postDelayed(runnable, 10);
    }

    Runnable runnableDesConnect = new Runnable() {
        @Override
        public void run() {
            if (getActivity_() == null) {
                return;
            }
            // Runs 20 s after a connect attempt. If no HZDXX or GGA message has set conAddress by
            // then, it reports failure and drops all links under linkState 3, so the disconnect
            // callback adds no second message.
            if (DeviceManage.conAddress == null) {
                hideProgress();
                ToastUtil.show("连接失败");
                DeviceManage.conAddress = null;
                adapter.notifyDataSetChanged();
                linkState = 3;
                ManyBlue.blueDisconnectedDeviceAll();
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends DeviceManage.oderList one entry every 1000 ms, starting 10 ms after
            // registration. Null or empty entries are skipped but still use up their slot. index
            // restarts when the switch is turned on, so the list is walked once per connection.
            if (index < DeviceManage.oderList.size()) {
                if (DeviceManage.oderList.get(index) != null && !DeviceManage.oderList.get(index).equals("")) {
                    ManyBlue.blueWriteDataStr2Hex(DeviceManage.oderList.get(index), selectDevice.address);
                }
                index++;
                // Example with three entries: sends at 10, 1010 and 2010 ms. At 3010 ms index is
                // 3, so nothing is rescheduled and the run stops.
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Set when a marker parse is scheduled, so later notifications schedule no more; it is cleared
     * only by a child tap.
     */
    boolean flag = false;

    /**
     * 写状态信息
     */
    @Override
    public void onDeviceWriteState(boolean b, Object o) {
        if (o == null) {
            return;
        }
        // A failed write cancels the timeout and drops every link under linkState 3, so this toast
        // is the only message shown.
        if (!b) {
            hideProgress();
            ToastUtil.show("连接失败");
            handler.removeCallbacks(runnableDesConnect);
            linkState = 3;
            ManyBlue.blueDisconnectedDeviceAll();
        }
    }

    /**
     * Holds the uppercase hex of every notification since a switch was last turned on; a parse
     * does not trim it.
     */
    String resultStr = "";

    /**
     * The values mean: 0 connecting to selectDevice, 1 disconnecting the old device before
     * connecting selectDevice, 2 a disconnect the user asked for, and 3 a disconnect that needs no
     * message.
     */
    private int linkState = 0;

    /**
     * 指令监控
     */
    @Override
    public void onDeviceNotifyMessage(CharacteristicValues characteristicValues, Object o) {
        LogUtils.log("onDeviceNotifyMessage" + " strValue:" + characteristicValues.getStrValue() + " hex2Str:" + characteristicValues.getHex2Str());
        // Notifications that arrive before the first command run, while index is still 0, are
        // ignored.
        if (index == 0) {
            return;
        }
        // Uppercasing lets the capitalised marker match hex that arrives in either case.
        resultStr += characteristicValues.getHex2Str().toUpperCase();
        if (resultStr.contains("24485A445858001B") && !flag) {
            flag = true;
            // The parse waits 1 s so that later notifications can append the rest of the record
            // before it is cut out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int i = resultStr.indexOf("24485A445858001B");
                    // The marker is searched for again, because turning a switch on during that
                    // second resets resultStr.
                    if (i == -1) {
                        return;
                    }
                    // Takes 54 hex characters from the marker. For example, a marker at 10 gives
                    // substring(10, 64). A shorter buffer is clamped to its length.
                    int endIndex = i + 54;
                    endIndex = endIndex > resultStr.length() ? resultStr.length() : endIndex;
                    String newStr = resultStr.substring(i, endIndex);
                    // o must be a String, or this cast throws.
                    DeviceManage.setDeviceState(newStr, (String) o);
                }
            }, 1000);
        }
        // The first message containing "HZDXX" or "GGA" counts as a working link. It cancels the
        // timeout and sets conAddress. hasConnect is cleared when the switch is turned on, so this
        // runs once per connection.
        if (characteristicValues.getStrValue().contains("HZDXX") || characteristicValues.getStrValue().contains("GGA")) {
            if (!hasConnect) {
                hasConnect = true;
                handler.removeCallbacks(runnableDesConnect);
                DeviceManage.conAddress = selectDevice.address;
                adapter.notifyDataSetChanged();
                ToastUtil.show("连接成功");
                hideProgress();
            }
        }
    }

    @Override
    public void onDeviceReadMessage(CharacteristicValues characteristicValues, Object o) {

    }

    /**
     * 扫描对象
     */
    @Override
    public void onDeviceScanner(BluetoothDevice bluetoothDevice) {

    }

    /**
     * 扫描列表
     */
    @Override
    public void onDeviceScanner(List<BluetoothDevice> bluetoothDeviceList) {

    }

    @Override
    public void ok(int requestCode, Object o) {
        switch (requestCode) {
            case R.id.iv_del:
                // Deleting drops every link without a message, even when the linked device is a
                // different one. It then removes the record by _id and reloads the list.
                linkState = 3;
                ManyBlue.blueDisconnectedDeviceAll();
                DBTools.delDevice(selectDevice._id);
                getPresenter().getDeviceData();
                break;
        }
    }

    @Override
    public void cancel(int requestCode, Object o) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only scanning is stopped when the screen is destroyed.
        ManyBlue.blueStopScaner();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
