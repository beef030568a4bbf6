/*
 * Scans for Bluetooth devices whose names start with "HS" and lists each address once. On a tap it
 * connects to the chosen device through ManyBlue, sends it a list of commands and saves it once it
 * answers. A scan starts from onStart or a pull-to-refresh, and a 4000 ms timer ends it. A tap
 * first drops any existing link, then the library's callbacks drive connect, service discovery,
 * registration with fixed UUIDs, a timed write loop and the handling of notify messages. The
 * fields index, flag, hasWrite, hasConnect, resultStr and the Handler carry one attempt's state
 * between these callbacks, and success ends the screen with RESULT_OK.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.Logger;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.RecyleViewItemDivider.TLeaveItemDivider;
import com.ixtabex.roadtrip.activty.adapter.AddDevicesAdapter;
import com.ixtabex.roadtrip.activty.presenter.AddDevicesPresenter;
import com.ixtabex.roadtrip.activty.view.IViewAddDevices;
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

import org.xutils.ex.DbException;

/**
 * Acts as its own item listener, dialog callback, refresh listener and ManyBlue device and data
 * listener, so every one of those callbacks lands in this class.
 */
public class AddDevicesActivity extends BaseComActivity<AddDevicesPresenter> implements IViewAddDevices,
        BaseQuickAdapter.OnItemClickListener, ConfirmDialog.CommDialogCallback, SwipeRefreshLayout.OnRefreshListener,
        BaseNotifyListener.DeviceListener,BaseNotifyListener.DeviceDataListener{

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    AddDevicesAdapter adapter;

    private View empty;

    /**
     * Device picked in onItemClick. The reconnect, the write loop and the DB save all read its
     * address or name.
     */
    BluetoothDevice selectDevice;

    /**
     * Backing list handed to the adapter. Rows are added through the adapter after an address
     * check.
     */
    List<BluetoothDevice> blueToothDeviceList = new ArrayList<>();

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_scanner_devices);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {

        // The spinner shows from the start to match the scan that onStart begins; stopReshView
        // turns it off.
        swipeLayout.setRefreshing(true);
        title.setText("添加设备");
        tvRight.setText("重新扫描");
        tvRight.setVisibility(View.VISIBLE);

        // Inflated without a parent and set as the adapter's empty view, shown while no device is
        // listed.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        adapter = new AddDevicesAdapter(R.layout.add_device_item, blueToothDeviceList);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TLeaveItemDivider(10));

        adapter.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start enables Bluetooth, starts the library's service and begins a fresh scan, so
        // returning to this screen rescans.
        ManyBlue.blueEnable(true);
        ManyBlue.blueStartService(this);
        blueStartScaner();
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddDevicesPresenter(this, this));
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        onRefresh();
    }

    @Override
    public void addDevice(BluetoothDevice bluetoothDevice) {
        adapter.addData(bluetoothDevice);
    }

    @Override
    public void rejectPermission() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCallback(this);
        confirmDialog.show(R.id.permision, "您尚未授权应用权限,将导致功能不可用,是否跳转至设置,进行权限授予", null);
    }

    @Override
    public void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCallback(this);
        confirmDialog.show(R.id.bluetooth, "您的蓝牙未打开,请进入设置打开蓝牙", null);
    }

    @Override
    public void checkDevices(BluetoothDevice device) {
        // Adds the device only if no listed device has the same address. Unlike the scan
        // callbacks, it applies no name filter.
        List<BluetoothDevice> list = adapter.getData();
        if (list != null && list.size() > 0) {
            boolean hasSave = false;
            for (int i = 0; i < list.size(); i++) {
                if (device.getAddress().equals(list.get(i).getAddress())) {
                    hasSave = true;
                    break;
                }
            }
            if (!hasSave) {
                addDevice(device);
            }
        } else {
            addDevice(device);
        }
    }

    @Override
    public void stopReshView() {
        // The spinner and label are reset only while a refresh is showing, but the scanner is
        // stopped either way.
        if (swipeLayout != null)
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                tvRight.setText("重新扫描");
            }
        ManyBlue.blueStopScaner();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        AddDevicesAdapter adapter = (AddDevicesAdapter) baseQuickAdapter;
        selectDevice = adapter.getData().get(i);
        // Resets per-attempt state: the write loop goes back to the first command, one write pass
        // is allowed again, and received hex is cleared.
        hasWrite = false;
        index = 0;
        resultStr = "";
        // With a link already open, it is dropped first and linkState 1 makes the disconnect
        // callback connect the selected device. Otherwise the selected device is connected at
        // once.
        if (DeviceManage.conAddress != null) {
            linkState = 1;
            showProgress();

            ManyBlue.blueDisconnectedDevice(DeviceManage.conAddress);

        } else {
            flag = false;
            showProgress();
            ManyBlue.blueConnectDevice(selectDevice.getAddress(), selectDevice.getAddress());
        }
    }

    @Override
    public void ok(int id, Object data) {
        // Both dialogs send the user to the app's settings page on confirm; cancel does nothing.
        if (id == R.id.permision || id == R.id.bluetooth) {
            PermissionUtil.toAppSetting(this);
        }
    }

    @Override
    public void cancel(int id, Object data) {

    }
    /**
     * 判断当前是否整好那个扫描蓝牙
     */
    boolean scanning = false;
    @Override
    public void onRefresh() {
        // While a scan runs, a pull only hides the spinner and the scan carries on. Otherwise the
        // list is cleared and a new scan starts.
        if (!scanning) {
            tvRight.setText("正在扫描");
            swipeLayout.setRefreshing(true);
            adapter.setNewData(null);
            adapter.notifyDataSetChanged();
            blueStartScaner();
        } else {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDeviceScanner(BluetoothDevice sender) {
        // Only named devices starting with "HS" are listed, and a device whose address is already
        // listed is skipped.
        if (!TextUtils.isEmpty(sender.getName()) && sender.getName().startsWith("HS")) {
            List<BluetoothDevice> list = adapter.getData();
            if (list != null && list.size() > 0) {
                boolean hasSave = false;
                for (BluetoothDevice device : list) {
                    if (device.getAddress().equals(sender.getAddress())) {
                        hasSave = true;
                        break;
                    }
                }
                if (!hasSave) {
                    adapter.addData(sender);
                }
            } else {
                adapter.addData(sender);
            }
        }
    }

    @Override
    public void onDeviceScanner(List<BluetoothDevice> list) {
       // Applies the same name filter and address check as the single-device callback to each
       // device in the batch.
       List<BluetoothDevice> now = adapter.getData();
       for (int i = 0;i<list.size();i++){
           BluetoothDevice sender = list.get(i);
           if (!TextUtils.isEmpty(sender.getName()) && sender.getName().startsWith("HS")){
               if (now != null && now.size()>0){
                   boolean hasSave = false;
                   for(BluetoothDevice device : now){
                       if (device.getAddress().equals(sender.getAddress())){
                           hasSave = true;
                           break;
                       }
                   }
                   if (!hasSave){
                       adapter.addData(sender);
                   }
               }else {
                   adapter.addData(sender);
               }
           }
       }
    }

    /**
     * Only a disconnect (state false) is handled in onDeviceConnectState, and this value picks
     * whether that disconnect means "connect the selected device next" or a failure.
     */
    private int linkState = 0;// 0 是正常状态 1.连接过了，连接下一个 2.断开了
    @Override
    public void onDeviceConnectState(boolean state, Object tag) {
        // Callbacks without a tag are ignored.
        if (tag==null) return;
        Logger.d("AddDevicesActivityDeviceConnectState===>"+state+tag);
        if (!state) {
            if (linkState==1){
                linkState = 0;
                flag = false;
                // Second half of a switch: the old link is gone, so the selected device is
                // connected now, with flag cleared to allow a new status parse.
                ManyBlue.blueConnectDevice(selectDevice.getAddress(), selectDevice.getAddress());
            }else if (linkState==2){
                ToastUtil.show("断开成功");
                hideProgress();
            }else {
                ToastUtil.show("连接失败");
                hideProgress();
            }

        }
    }

    @Override
    public void onDeviceServiceDiscover(List<BluetoothGattService> services, Object tag){
        // Registers fixed service, write, read and notify UUIDs for the device named by tag; the
        // same characteristic UUID serves both write and read.
        UUIDMessage uuidMessage = new UUIDMessage();
        uuidMessage.setCharac_uuid_service("0000ffe0-0000-1000-8000-00805f9b34fb");
        uuidMessage.setCharac_uuid_write("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuidMessage.setCharac_uuid_read("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuidMessage.setDescriptor_uuid_notify("00002901-0000-1000-8000-00805f9b34fb");
        ManyBlue.blueRegisterDevice(uuidMessage,tag);
    }

    @Override
    public void onDeviceRegister(boolean state, Object tag) {
        if (tag==null) return;
        if (state) {
            // On success the write type is set to 1 and the command writes start after 5000 ms. On
            // failure all links are dropped.
            ManyBlue.setBlueWriteType(1,tag);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWriteData(tag);
                }
            },5000);
        } else {
            ToastUtil.show("连接失败");
            hideProgress();
            ManyBlue.blueDisconnectedDeviceAll();
        }
    }
    /**
     * hasWrite limits writing to one pass per connection attempt, even if registration succeeds
     * more than once. The 30000 ms timeout reports failure unless a success reply cancels it first.
     */
    private void initWriteData(Object tag){
        if (hasWrite){
            return;
        }
        hasWrite = true;
        startWriteData();
        handler.postDelayed(runnableDesConnect, 30000);
    }

    @Override
    public void onDeviceWriteState(boolean b, Object tag) {
        // A failed write cancels the remaining commands and the 30000 ms timeout, so the timeout
        // does not report the failure a second time.
        if (!b) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnableDesConnect);
            hideProgress();
            ManyBlue.blueDisconnectedDeviceAll();
            ToastUtil.show("连接失败");
        }
    }

    @Override
    public void onDeviceNotifyMessage(CharacteristicValues characteristicValues, Object tag) {
        LogUtils.log("onDeviceNotifyMessage strValue:"+characteristicValues.getStrValue()+" hex2Str:"+characteristicValues.getHex2Str());
        // Replies are ignored until the write loop has taken its first step, because index rises
        // only then. A reply during the 5000 ms wait after registration is dropped.
        if (index == 0){
            return;
        }
        // 对返回数据进行处理
        resultStr += characteristicValues.getHex2Str().toUpperCase();
        // resultStr grows for the whole attempt, so the header is still found when it is split
        // across two notifications.
        if (resultStr.contains("24485A445858001B")){
            // flag allows one parse per connection attempt. The parse waits 1000 ms so more bytes
            // can arrive. It cuts up to 54 characters from the header, capped at the length.
            // Header at 10 in 100 characters gives substring(10, 64). In 40 characters it gives
            // substring(10, 40).
            if (!flag) {
                flag = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int startIndex = resultStr.indexOf("24485A445858001B");
                        if (startIndex == -1) {
                            return;
                        }
                        int s = startIndex + 54>resultStr.length() ? resultStr.length() : startIndex + 54;

                        String tempStr = resultStr.substring(startIndex,s);
                        // 处理数据
                        DeviceManage.setDeviceState(tempStr,(String) tag);
                    }
                }, 1000);
            }
        }
        // 发送成功转跳
        if (characteristicValues.getStrValue().contains("HZDXX")
                || characteristicValues.getStrValue().contains("GGA")) {
            // A reply containing "HZDXX" or "GGA" counts as success. The timeout is cancelled
            // before the hasConnect check, so later replies also cancel it.
            handler.removeCallbacks(runnableDesConnect);
            if (hasConnect) {
                return;
            }
            hasConnect = true;
            // Recorded at once, as MyDevicesActivity does: the list's onStart drops every link
            // while conAddress is null, and the status parse sets it only a second later.
            DeviceManage.conAddress = (String) tag;
            BlueDevice device = new BlueDevice();
            device.address = (String) tag;
            device.name = selectDevice.getName();
            device.uid = selectDevice.getAddress();
            // If a saved device has the selected address, only its name is updated in place.
            // Otherwise a new row is stored, with its address taken from tag and its name and uid
            // from the selected device.
            List<BlueDevice> list = DBTools.getDeviceList();
            if (list != null && list.size() > 0) {
                boolean isSelf = false;
                for (BlueDevice device1 : list) {
                    if (device1.address.equals(selectDevice.getAddress())) {
                        isSelf = true;
                        device1.name = selectDevice.getName();
                        try {
                            DBTools.db.saveOrUpdate(device1);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if (!isSelf) {
                    DBTools.saveDevice(device);
                }
            } else {
                DBTools.saveDevice(device);
            }
            ToastUtil.show("连接成功");
            hideProgress();
            // RESULT_OK tells the caller a device was added before the screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Created on the main thread, so every delayed task here runs on the UI thread; onDestroy
     * removes them all.
     */
    Handler handler = new Handler();
    /**
     * Position in DeviceManage.oderList of the next command to write. While it is 0, replies are
     * not handled.
     */
    int index = 0;
    /**
     * Set when a status parse is scheduled, so only one parse runs per attempt. A new connect
     * clears it.
     */
    boolean flag = false;
    boolean hasWrite = false;
    /**
     * Set by the first success reply, so the DB save and finish run once.
     */
    boolean hasConnect = false;
    /**
     * Runs 30000 ms after writes begin. It does nothing if the activity is gone or a connected
     * address has been recorded; otherwise it reports failure.
     */
    Runnable runnableDesConnect = new Runnable() {
        @Override
        public void run() {
            if (getActivity_() == null) return;
            if (DeviceManage.conAddress != null) {
                return;
            }
            hideProgress();
            ToastUtil.show("连接失败");
        }
    };

    private void startWriteData() {
        // The first command goes out 10 ms after this call.
        handler.postDelayed(runnable, 10);
    }

    Runnable runnable = new Runnable() {// 开始连接可以发送的协议

        @Override
        public void run() {
            // Writes one command per second and stops when the list runs out. A null or empty
            // entry is skipped but still uses its one-second slot. With three commands, writes go
            // out at 10, 1010 and 2010 ms, and the step at 3010 ms ends the loop.
            if (index < DeviceManage.oderList.size()) {
                if (DeviceManage.oderList.get(index) != null && !DeviceManage.oderList.get(index).equals(""))
                    ManyBlue.blueWriteDataStr2Hex(DeviceManage.oderList.get(index), selectDevice.getAddress());
                index++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    String resultStr = "";
    public void blueStartScaner(){
        scanning =true;
        // The library is given 3000. A separate 4000 ms timer clears scanning, resets the spinner
        // and stops the scanner.
        ManyBlue.blueStartScaner(3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanning = false;
                stopReshView();
            }
        }, 4000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending task, including the write loop, the timeout, the scan end and any
        // status parse, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        ManyBlue.blueStopScaner();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED.
        finish();
    }

    /**
     * Read results are not acted on; this screen handles replies in onDeviceNotifyMessage.
     */
    @Override
    public void onDeviceReadMessage(CharacteristicValues characteristicValues, Object tag) {

    }

}
