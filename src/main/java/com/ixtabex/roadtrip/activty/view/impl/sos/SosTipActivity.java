/*
 * Shows an incoming rescue order on a map, lets the user answer it with two buttons, and also acts
 * as a Bluetooth device listener. onCreate hands the map to the presenter, enables the location
 * layer, adds a local tile overlay and draws the last cached position. If the intent carries a
 * "bean" extra, onCreate passes it to ShowBeanRunnable. setRescue stores the order, fills the info
 * text and calls showRescue, which adds a labelled marker and centres the camera on it. The ok and
 * cancel buttons send that stored order back through the presenter with two different states, and
 * the back key shows a prompt instead of leaving.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import app.main.core.mvp.presenter.SosTipPresenter;
import app.main.core.mvp.view.BluetoothListener;
import app.main.core.mvp.view.impl.sos.MapHelperListener;
import app.main.core.mvp.view.impl.sos.OfflineTileProvider;
import app.main.core.mvp.view.impl.sos.RescueTrackerListener;
import app.main.core.mvp.view.impl.sos.ShowBeanRunnable;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DeviceManage;
import app.main.core.util.BleCallback;
import com.ixtabex.roadtrip.tool.GpsLocationCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.base.BaseComMainActivity;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.model.bean.rescue.RescueBean;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

import ext.ble.core.callback.BleListeners;
import io.javac.ManyBlue.ManyBlue;

import io.javac.ManyBlue.bean.CharacteristicValues;
import io.javac.ManyBlue.bean.UUIDMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 救援指令提示页
 */

public class SosTipActivity extends BaseComMainActivity<SosTipPresenter> implements
        BluetoothListener,
        View.OnClickListener,
        AMap.OnMyLocationChangeListener,
        BleListeners.DeviceListener, BleListeners.ScanListener, BleCallback{
    /**
     * Filled by ButterKnife.bind in initLayout; every bound view is null until then.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    /**
     * Map controller taken from mMapView in onCreate and shared with the presenter; null before
     * onCreate.
     */
    public AMap aMap;

    /**
     * Single marker for the device's own position, created on the first updateMarker call and only
     * moved afterwards.
     */
    public Marker positionMarker;
    /**
     * Marker of the latest rescue drawn by showRescue.
     */
    public Marker rescueMarker = null;
    /**
     * Dialog used by updateTracker; created once in initTracker, so updates that arrive before
     * onCreate are dropped.
     */
    public TipDialog tracker;
    public Location location;
    /**
     * TimeUtils timestamp, set whenever a rescue marker is shown or the camera is focused on a
     * marker.
     */
    public long lastUpdateTime;
    public ConfirmDialog helper;
    public TileOverlay offlineTileOverlay = null;
    /**
     * Order last passed to setRescue; the ok and cancel buttons send this object to the presenter.
     */
    public TB_PushRescue rescue;


    /**
     * Does nothing while MyDevicesActivity reports it is in the foreground, or when no device
     * handle is given. On success it sets write type 1 and writes the fourth entry of
     * DeviceManage.oderList to that device. On failure it tells the user Bluetooth is not
     * connected, disconnects all devices and clears the stored connected address.
     */
    @Override
    public void onDeviceNotifyState(boolean success, Object any) {
        if (MyDevicesActivity.isForeground) {
            return;
        }
        if (any == null) {
            return;
        }
        if (success) {
            ManyBlue.setBlueWriteType(1, any);
            ManyBlue.blueWriteDataStr2Hex(DeviceManage.oderList.get(3), any);
        } else {
            ToastUtil.show("蓝牙未连接");
            ManyBlue.blueDisconnectedDeviceAll();
            DeviceManage.conAddress = null;
        }
    }

    public ArrayList<LatLng> trail = new ArrayList<>();

    /**
     * Creates the position marker lazily on the first call, using the ic_local_map bitmap, and
     * afterwards only moves it, so repeated location updates reuse one marker.
     */
    public void updateMarker(LatLng location) {
        if (positionMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(location);
            options.draggable(false);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_local_map)));
            options.setFlat(false);
            positionMarker = aMap.addMarker(options);
        } else {
            positionMarker.setPosition(location);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        // ButterKnife.bind must follow setContentView so the ids can be found in the inflated
        // layout.
        setContentView(R.layout.activity_sos_tips);
        ButterKnife.bind(this);
        initHelper();
    }

    @Override
    public void initPresenter() {
        setPresenter(new SosTipPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    @Override
    public void initListeners() {

    }


    /**
     * The null check makes this idempotent: the confirm dialog and its MapHelperListener callback
     * are created only once.
     */
    public final void initHelper() {
        if (helper == null) {
            helper = new ConfirmDialog(this);
            helper.setCallback(new MapHelperListener(this));
        }
    }

    /**
     * Places the position marker at GpsLocationCache.lastLatLng if one is cached, so a position
     * shows before the first live fix.
     */
    public final void showLastLocation() {
        LatLng lastLatLng = GpsLocationCache.lastLatLng;
        if (lastLatLng != null) {
            updateMarker(lastLatLng);
        }
    }

    public final void initTracker() {
        if (tracker == null) {
            tracker = new TipDialog(this);
            tracker.setCallback(new RescueTrackerListener(this));
        }
    }

    /**
     * Adds a tile overlay whose OfflineTileProvider reads 256 by 256 PNG tiles from
     * roadtrip/.nomedia on external storage, using a file URL template with three %d placeholders.
     * Both memory and disk caching are on, and the zIndex of -9999 keeps this layer beneath
     * overlays that have a higher zIndex.
     */
    public final void addOfflineMap() {
        String offlineMapDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/roadtrip/.nomedia/";
        String tmplateUrl = "file:///" + offlineMapDir + "/%d/%d/%d.png";
        System.out.println(tmplateUrl + "--离线地图--" + new File(offlineMapDir).exists());
        OfflineTileProvider provider = new OfflineTileProvider(this, 256, 256, tmplateUrl);
        TileOverlayOptions options = new TileOverlayOptions().tileProvider(provider);
        options.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/roadtrip/amap/tilecache")
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000)
                .zIndex(-9999);
        aMap.addTileOverlay(options);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the whole task to the background with moveTaskToBack instead of finishing, so the
     * rescue screen stays alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * mMapView must already be bound when super.onCreate returns, because it is used immediately.
     * The MapView's own onCreate must receive the saved state before getMap is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        MapsInitializer.sdcardDir = FileUtils.getAvaliableFilePath(this) + "/roadtrip/amap/";
        aMap = mMapView.getMap();
        // The presenter receives the same AMap instance that this activity draws on.
        getPresenter().setMap(aMap);
        aMap.setMyLocationEnabled(true);
        addOfflineMap();
        initTracker();
        showLastLocation();
        // The order arrives as a Serializable extra named bean. onCreate runs on the UI thread, so
        // runOnUiThread executes ShowBeanRunnable at once, after the map, overlay and tracker are
        // ready.
        Serializable serializableExtra = getIntent().getSerializableExtra("bean");
        if (serializableExtra != null) {
            //处理数据
            runOnUiThread(new ShowBeanRunnable(this, serializableExtra));
        }
    }

    /**
     * AMap's MapView must receive each lifecycle event, so onDestroy, onPause, onResume and
     * onSaveInstanceState each forward to it after the base call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * On the back key, shows a toast asking the user to handle the rescue first and returns false
     * without calling super, so the default back handling for this key event does not start. Other
     * keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.show("请先处理救援");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Ignores null fixes. Altitude is stored as its absolute value, so -12.5 m becomes 12.5 m, and
     * the fix is kept in location. The marker moves only when the latitude is not exactly 0.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            return;
        }
        location.setAltitude(Math.abs(location.getAltitude()));
        setLocation(location);
        if (location.getLatitude() != 0) {
            updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Encodes the text with BDUtils.sendData and writes it to the device at
     * DeviceManage.conAddress. Any exception, including one from encoding, is only printed, so
     * callers get no failure signal.
     */
    @Override
    public void sendBleMessage(String mStr) {
        try {
            ManyBlue.blueWriteDataStr2Hex(BDUtils.sendData(mStr), DeviceManage.conAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons report the stored order to the presenter with an empty second argument: cancel
     * sends RescueBean.State3 and ok sends RescueBean.State2.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                getPresenter().updateRescueState(rescue, "", RescueBean.State3);
                break;
            case R.id.btn_ok:
                getPresenter().updateRescueState(rescue, "", RescueBean.State2);
                break;
        }
    }


    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Adds a non-draggable marker at the rescue target, using the caller's name (or 呼救人 when the
     * name is null) as title and label. The icon is rendered from the map_markerview layout with
     * the SOS image, and zIndex 1 draws it above markers with a lower zIndex. The order is
     * attached with setObject. After starting the animation and opening the info window, the
     * method records the marker and the time, then moves the camera onto it.
     */
    public void showRescue(TB_PushRescue rescue) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(rescue.targetLatitude, rescue.targetLongitude));
        String name = rescue.targetRealName == null ? "呼救人" : rescue.targetRealName;
        options.title(name).snippet("");
        options.draggable(false);
        View conentView = ViewGroup.inflate(this, R.layout.map_markerview, null);
        TextView tvMark = (TextView) conentView.findViewById(R.id.tv_mark);
        tvMark.setText(name);
        ImageView imgMarker = (ImageView) conentView.findViewById(R.id.img_marker);
        Drawable sosDrawable = getResources().getDrawable(R.drawable.ic_sos_small);
        imgMarker.setImageDrawable(sosDrawable);
        options.icon(BitmapDescriptorFactory.fromView(conentView));
        options.setFlat(false);
        options.zIndex(1.f);
        Marker marker = aMap.addMarker(options);
        marker.setObject(rescue);
        // The start and end angles are both the marker's current rotation angle, run over 1000 ms
        // with a linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle(), 0, 0, 0);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(rotateAnimation);
        marker.startAnimation();
        marker.showInfoWindow();
        rescueMarker = marker;
        lastUpdateTime = TimeUtils.getTimeStamp();
        focusMarker(marker);
    }

    /**
     * Shows the tracker dialog with the remaining time and id; does nothing if initTracker has not
     * run.
     */
    @Override
    public void updateTracker(String id, int timeLeft) {
        if (tracker != null) {
            tracker.show(timeLeft, id, null);
        }
    }

    /**
     * Moves the camera at once, without animation, to the marker at zoom 15, bearing 0 and a 30
     * degree tilt, then refreshes lastUpdateTime.
     */
    public void focusMarker(Marker marker) {
        CameraPosition cameraPostion = new CameraPosition.Builder()
                .target(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude))
                .zoom(15)
                .bearing(0).tilt(30).build();
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPostion));
        lastUpdateTime = TimeUtils.getTimeStamp();
    }

    /**
     * The order is stored even when nobody is logged in. With a user in UserCache, the info text
     * greets that user, names the caller and draws the rescue marker. Without one, a toast asks
     * the user to log in and the activity finishes.
     */
    public void setRescue(TB_PushRescue rescue) {
        this.rescue = rescue;
        UserInfo userInfo = UserCache.userInfo;
        if (userInfo != null) {
            String selfName = userInfo.realName == null ? "" : userInfo.realName;
            String other = rescue.targetRealName == null ? "" : rescue.targetRealName;
            // Both names are HTML-escaped before going into the markup, so a name like A<b> prints
            // literally instead of changing the formatting; null names become empty strings.
            String info = "救援人员 <font color='#1475FF'>" + TextUtils.htmlEncode(selfName) + "</font> 你好，指挥中心向你发出救援指令，车友 <font color='#FF0000'>" + TextUtils.htmlEncode(other) + "</font> 发出SOS求救信号，请前往救援。";
            tvInfo.setText(Html.fromHtml(info));
            showRescue(rescue);
        } else {
            ToastUtil.show("收到救援指令，车友 " + (rescue.targetRealName == null ? "" : rescue.targetRealName) + " 发出SOS求救，请先登录");
            finish();
        }
    }

    @Override
    public void onDeviceConnectState(boolean success, Object any) {
        Logger.d("SosTipActivity"+"onDeviceConnectState===>" + success + any);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    /**
     * Uses the same guards as onDeviceNotifyState, then registers the device with a fixed set of
     * UUID strings, passing the same ffe1 string to both a and c.
     */
    @Override
    public void onDeviceServicesDiscovered(List<BluetoothGattService> readValueList, Object any) {
        if (MyDevicesActivity.isForeground) {
            return;
        }
        if (any == null) {
            return;
        }

        UUIDMessage uuidMessage = new UUIDMessage();
        uuidMessage.b("0000ffe0-0000-1000-8000-00805f9b34fb");
        uuidMessage.c("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuidMessage.a("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuidMessage.d("00002901-0000-1000-8000-00805f9b34fb");
        ManyBlue.blueRegisterDevice(uuidMessage, any);
    }

    @Override
    public void onDeviceListUpdated(List<BluetoothDevice> deviceList) {

    }

    /**
     * Only logs whether the write succeeded (成功) or failed (失败).
     */
    @Override
    public void onDeviceWriteState(boolean success, Object any) {
        Logger.d("--send-" + (success ? "成功" : "失败"));
    }

    @Override
    public void onDeviceNotifyMessage(CharacteristicValues readValue, Object any) {

    }

    @Override
    public void onDeviceReadMessage(CharacteristicValues readValue, Object any) {
        Logger.d("onDeviceReadMessage" + "   strValue:" + readValue.c() + " hex2Str:" + readValue.b() + " byArr:" + readValue.a());
    }
}
