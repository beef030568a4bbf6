/*
 * Runs the main map screen. It shows the phone's position on an AMap map and records a route as a
 * growing polyline, with a timer, mileage, speed and point markers. It also sends SOS commands to
 * a connected Bluetooth box and hosts the navigation and rescue fragments over the map. Route,
 * point and Bluetooth data work is handed to MainPresenter, and the dialogs report back through
 * the callbacks this class implements, with the view id passed to each dialog telling ok() and
 * cancel() which action to finish. The record state in drawLineSate, the follow timer in touchTime
 * and static fields on DeviceManage, MainPresenter and GpsLocationCache are shared between the
 * location, click and device callbacks.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.StringToHexUtils;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.IViewMain;
import com.ixtabex.roadtrip.base.BaseComMainActivity;
import com.ixtabex.roadtrip.dialog.CancelSOSDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.EditBuildPointInfoDialog;
import com.ixtabex.roadtrip.dialog.EditPointInfoDialog;
import com.ixtabex.roadtrip.dialog.SOSTopDialog;
import com.ixtabex.roadtrip.dialog.SaveLineDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.model.bean.event.ReLoadDevicesEvent;
import com.ixtabex.roadtrip.model.bean.event.ReLoadLineEvent;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.ixtabex.roadtrip.tool.GpsLocationCache;
import com.ixtabex.roadtrip.tool.WriteBlueDataListener;

import io.javac.ManyBlue.ManyBlue;
import io.javac.ManyBlue.bean.CharacteristicValues;
import io.javac.ManyBlue.interfaces.BaseNotifyListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Most interfaces here are callbacks, so map touches, dialog results, Bluetooth notifications and
 * presenter requests all land back on this one activity.
 */
public class MainActivity extends BaseComMainActivity<MainPresenter> implements IViewMain, View.OnClickListener, AMap.OnMyLocationChangeListener, SaveLineDialog.SaveLineDialogCallback, AMap.OnMapTouchListener, EditPointInfoDialog.EditPointInfoDialogCallback, ConfirmDialog.CommDialogCallback, AMap.OnMapLongClickListener, EditBuildPointInfoDialog.EditBulPointInfoDialogCallback, BaseNotifyListener.DeviceDataListener, BaseNotifyListener.DeviceListener, WriteBlueDataListener, CancelSOSDialog.CancelSOSDialogCallback {


    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.iv_sos)
    ImageView ivSos;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_totalMile)
    RelativeLayout llTotalMile;


    @BindView(R.id.tv_latlog)
    TextView tvLatlog;
    @BindView(R.id.iv_enlarge)
    ImageView ivEnlarge;
    @BindView(R.id.iv_narrow)
    ImageView ivNarrow;
    @BindView(R.id.iv_correct)
    ImageView ivCorrect;


    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.tv_totalMile_label)
    TextView tvTotalMileLabel;
    @BindView(R.id.tv_totalMile)
    TextView tvTotalMile;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_startRecord)
    Button btnStartRecord;
    @BindView(R.id.btn_end)
    Button btnEnd;
    @BindView(R.id.btn_location)
    Button btnLocation;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_po)
    Button btnPo;

    /**
     * One dialog is reused for every confirmation; the id given to show() comes back in ok() or
     * cancel() and picks the action.
     */
    ConfirmDialog confirmDialog;

    /**
     * Each flag is raised when SOS commands are written and cleared once the box's reply is
     * matched in onDeviceNotifyMessage; while one is raised, notifications are collected in
     * resultHex.
     */
    boolean offSOS;
    boolean openSOS;

    private AMap aMap;//地图控制器

    private Polyline polyline;//绘制线工具

    /**
     * Dialogs take themselves out of this list on dismiss, so hideTipDialog only searches open
     * ones.
     */
    List<TipDialog> tipDialogs;//提示弹框集合

    private SaveLineDialog saveLineDialog;//保存路线弹框
    /**
     * The last filtered fix from onMyLocationChange. It stays null until the first fix arrives,
     * and start, save, point marking and SOS cancel read it.
     */
    private Location location;//当前位置信息

    private Marker locationMarker;//当前位置覆盖物
    /**
     * Handle of the one-second record timer; disposing it stops the time display.
     */
    private Disposable mRecordObserver;//绘制时间
    /**
     * The last marker tapped or drawn; updateMark, removeCurrentMarker and onTouch act on it.
     */
    private Marker currentMarker;//当前选中的点覆盖物
    private EditPointInfoDialog editPointInfoDialog;//编辑点信息弹框


    /**
     * Holds MainPresenter.DRAW_LINE_NO, DRAW_LINE_ING or DRAW_LINE_PAUSE. It starts at NO and is
     * changed by the record button, pauseRecoder and an end save.
     */
    private int drawLineSate = 0;//当前画线状态
    /**
     * When true, the next fix moves the camera to the position at zoom 18 and then clears the
     * flag.
     */
    boolean isFirstLocation = true;//是否第一次获取位置信息
    /**
     * Collects every point of the line being drawn; null means the next drawLine starts a new
     * line.
     */
    PolylineOptions options;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The manager gets this activity as context and as its write listener, so commands it
        // builds are sent through blueWrite.
        DeviceManage.getInstance().init(this);
        DeviceManage.getInstance().setWriteBlueDataListener(this);
    }

    @Override
    protected void setStatusBar() {
        //修改状态栏为全透明
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    @Override
    public void doInitViews() {


        // The state is NO at this point, so the four record buttons start hidden; INVISIBLE keeps
        // their space, while showOrDisTimeAndMile later uses GONE.
        btnEnd.setVisibility(drawLineSate != MainPresenter.DRAW_LINE_NO ? View.VISIBLE : View.INVISIBLE);
        btnLocation.setVisibility(drawLineSate != MainPresenter.DRAW_LINE_NO ? View.VISIBLE : View.INVISIBLE);
        btnSave.setVisibility(drawLineSate != MainPresenter.DRAW_LINE_NO ? View.VISIBLE : View.INVISIBLE);
        btnPo.setVisibility(drawLineSate != MainPresenter.DRAW_LINE_NO ? View.VISIBLE : View.INVISIBLE);

    }


    /**
     * showMode reads the "route" extra; "from" is only carried in the intent for whoever reads it
     * later.
     */
    public static void start(Context context, TB_route route, int from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("route", route);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get the lifecycle bundle before getMap() is used below.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        MapsInitializer.sdcardDir = FileUtils.getAvaliableFilePath(this) + "/roadtrip/amap/";

        aMap = mMapView.getMap();
        // The presenter holds the same map before the loading calls below, so it can draw points
        // and lines on it.
        getPresenter().setMap(aMap);
        aMap.setMyLocationEnabled(true);
        aMap.addOnMyLocationChangeListener(this);
        // One info window view is inflated on first use and refilled by render for each marker
        // shown.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Returning false leaves the map's own click handling, such as showing the info window, to
        // run after the marker is recorded.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                currentMarker = marker;
                return false;
            }
        });
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLongClickListener(this);
        // Stored build points and the last line are loaded before any mode fragment is placed over
        // the map.
        getPresenter().getBuildPoints();
        getPresenter().checkLastLine();
        showMode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragments' presenters read the route or rescue from the screen's intent.
        setIntent(intent);
        showMode(intent);
    }

    /** A route to navigate (start) or a rescue to lead ("index" 2) is shown over the map. */
    private void showMode(Intent intent) {
        // A "route" extra always selects mode 1; otherwise "index" picks the mode, and a missing
        // index gives 0, which leaves the current fragments in place.
        int mode = intent.hasExtra("route") ? 1 : intent.getIntExtra("index", 0);
        if (mode != 0) {
            switchMode(mode);
        }
    }

    public void render(Marker marker, View view) {
        // Snippets are written as createTime + "&&" + point JSON by drawMarker and updateMark;
        // part 0 is shown as the info text and part 1 is parsed back into the point.
        TB_point point = (TB_point) JsonUtil.getBean(marker.getSnippet().split("&&")[1], TB_point.class);
        ((TextView) view.findViewById(R.id.info)).setText(marker.getSnippet().split("&&")[0]);
        ((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());

        ((ImageView) view.findViewById(R.id.iv_info_del)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok() receives the point with id iv_info_del and deletes it according to its
                // type.
                showConfirmDialog(v.getId(), "", "确定要删除" + point.name + "点吗?", "", "", point);
            }
        });
        ((LinearLayout) view.findViewById(R.id.ll_info_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标绘点与普通标点使用不同的编辑弹框
                if (point.type == 3) {
                    showEditBulPointDialog(point);
                } else {
                    showEditPointDialog(point);
                }

            }
        });
    }

    /**
     * 编辑标绘点弹框
     */
    private EditBuildPointInfoDialog editBulPointInfoDialog;

    private void showEditBulPointDialog(TB_point point) {

        // The dialog is built and wired to this callback once, then reused for every point.
        if (editBulPointInfoDialog == null) {
            editBulPointInfoDialog = new EditBuildPointInfoDialog(this);
            editBulPointInfoDialog.setCallback(this);
        }
        editBulPointInfoDialog.show(point);
    }

    /**
     * 编辑点弹框
     */
    private void showEditPointDialog(TB_point point) {

        if (editPointInfoDialog == null) {
            editPointInfoDialog = new EditPointInfoDialog(this);
            editPointInfoDialog.setCallback(this);
        }
        editPointInfoDialog.show(point);
    }


    @Override
    public void showTipDialog(int id, String content, Object cacle) {
        // A new dialog is made on every call, so two tips with the same id can be open together;
        // hideTipDialog closes only the first match.
        TipDialog dialog = new TipDialog(this);
        dialog.show(id, content, cacle);
        if (tipDialogs == null) {
            tipDialogs = new ArrayList<>();
        }
        tipDialogs.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Removing on dismiss keeps the list limited to open dialogs, whether they were
                // closed by the user or by hideTipDialog.
                tipDialogs.remove(dialogInterface);

            }
        });
    }

    @Override
    public void hideTipDialog(int id) {
        if (tipDialogs == null) {
            return;
        }
        // The loop stops at the first dialog with the id, so only one is dismissed per call.
        for (int i = 0; i < tipDialogs.size(); i++) {
            if (tipDialogs.get(i).id == id) {
                tipDialogs.get(i).dismiss();
                break;
            }
        }
    }


    @Override
    public void setTimeData(String secToTime) {
        tvTime.setText(secToTime);
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new MainPresenter(this, this));
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * 使用在线地图，将默认mapView切换为OMC地图
     */
    private void useOMCMap() {

        // Each 256-pixel tile gets its own URL; Math.random()*3 picks server index 0, 1 or 2 per
        // tile, and a bad URL yields null, meaning no tile.
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(256, 256) {
                    @Override
                    public URL getTileUrl(int x, int y, int zoom) {
                        try {
                            //Google卫星图源
                            return new URL(String.format("http://mt%d.google.cn/vt/lyrs=y@167000000&gl=cn&x=%d&y=%d&z=%d&s=Galil", ((int) (Math.random() * 3)), x, y, zoom));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });

        // Tiles are cached on disk and in memory, and the very low zIndex keeps this layer under
        // lines and markers.
        tileOverlayOptions.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/roadtrip/amap/OMCcache")
                .diskCacheSize(100000).memoryCacheEnabled(true)
                .memCacheSize(100000)
                .zIndex(-9999.0f);
        aMap.addTileOverlay(tileOverlayOptions);
    }


    /**
     * 使用离线地图，从本地文件加载Google卫星图瓦片
     */
    private void useOfflineTile() {

        // Each tile is read from a local file whose name holds its x, y and zoom; a bad URL yields
        // null and the tile stays empty.
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(256, 256) {
                    @Override
                    public URL getTileUrl(int x, int y, int zoom) {
                        try {
                            //Google卫星图源
                            return new URL(String.format("file:///storage/emulated/0/roadtrip/amap/offgoogle/lyrs=y@167000000&gl=cn&x=%d&y=%d&z=%d&s=Galil.jpg", x, y, zoom));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });

        tileOverlayOptions.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/roadtrip/amap/tilecache")
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000)
                .zIndex(-9999.0f);

        aMap.addTileOverlay(tileOverlayOptions);
    }

    /**
     * Converts a position to a Web Mercator tile path "zoom/x/y". Example: lat 0, lon 0, zoom 1
     * gives x = floor(180/360*2) = 1 and y = floor((1 - ln(0 + 1)/π)/2*2) = 1, so "1/1/1".
     */
    public static String getTileNumber(final double lat, final double lon, final int zoom) {
        int xtile = (int) Math.floor((lon + 180) / 360 * (1 << zoom));
        // Mercator projection of the latitude: 0 at the top edge near 85.05°N, 2^zoom at the
        // bottom.
        int ytile = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom));
        // Longitude 180 or latitudes past the Mercator limit land outside 0..2^zoom-1, so both
        // indexes are clamped into range.
        if (xtile < 0)
            xtile = 0;
        if (xtile >= (1 << zoom))
            xtile = ((1 << zoom) - 1);
        if (ytile < 0)
            ytile = 0;
        if (ytile >= (1 << zoom))
            ytile = ((1 << zoom) - 1);
        return ("" + zoom + "/" + xtile + "/" + ytile);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @OnClick({R.id.iv_set, R.id.btn_save, R.id.iv_correct, R.id.iv_delete, R.id.btn_po, R.id.iv_narrow, R.id.iv_enlarge, R.id.iv_search, R.id.iv_file, R.id.iv_share, R.id.iv_sos, R.id.iv_msg, R.id.btn_startRecord, R.id.btn_end, R.id.btn_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // SOS needs a connected box and an inserted card, checked in that order, before any
            // command is offered.
            case R.id.iv_sos://sos
                //判断蓝牙连接状态和卡在位状态
                if (DeviceManage.conAddress == null) {
                    ToastUtil.show("请先连接北斗星盒,再使用SOS功能");
                    return;
                }
                if (DeviceManage.cardNum == 0) {
                    ToastUtil.show("请先星盒插卡,再使用SOS功能");
                    return;
                }
                // DeviceManage.sos is true while an alarm is running, so the same button opens the
                // cancel dialog instead.
                if (!DeviceManage.sos) {
                    //弹框确认后发送SOS
                    showConfirmDialog(R.id.iv_sos, "SOS报警", "确认向指挥中心发出报警求救信息吗？", "", "发送", null);
                } else {
                    showCancleSos();
                }

                break;
            case R.id.btn_startRecord://开始记录
                // The button cycles NO → ING (start), ING → PAUSE, PAUSE → ING (resume).
                if (drawLineSate == MainPresenter.DRAW_LINE_NO) {
                    //当前没有位置信息则不往下走，并弹框告知用户
                    if (location == null || location.getLatitude() == 0) {
                        showTipDialog(TipDialog.NOLOCALTION, "当前没有位置信息,无法开始记录", null);
                        return;
                    }
                    getPresenter().startRecord(location);
                    drawLineSate = MainPresenter.DRAW_LINE_ING;

                    updateTime();
                    showOrDisTimeAndMile();
                } else if (drawLineSate == MainPresenter.DRAW_LINE_ING) {

                    pauseRecoder();
                } else if (drawLineSate == MainPresenter.DRAW_LINE_PAUSE) {
                    drawLineSate = MainPresenter.DRAW_LINE_ING;
                    if (mRecordObserver == null) {
                        updateTime();
                    }
                    getPresenter().gonoDrawLine();
                    showOrDisTimeAndMile();
                }
                break;
            case R.id.iv_msg://发送测试指令
                for (int i = 0; i < 10; i++) {
                    DeviceManage.getInstance().addFkiCommand("我是" + i + "0000");
                }
                break;
            case R.id.iv_search:
                getPresenter().jump_to(FindActivity.class);
                break;
            case R.id.iv_file:
                getPresenter().jump_to(FileManageActivity.class);
                break;
            case R.id.iv_set:
                getPresenter().jump_to(SettingActivity.class);
                break;
            case R.id.btn_end:
                // The visibility check makes btnEnd.performClick() from ok() do nothing when the
                // button is hidden.
                if (btnEnd.getVisibility() == View.VISIBLE) {
                    // A stored route being edited has a non-zero _id; the dialog's cancel side
                    // saves under its name in cancel(id, data), while the commit side opens an
                    // empty save dialog for a new route in ok().
                    if (getPresenter().editRoute != null && getPresenter().editRoute._id != 0) {
                        showConfirmDialog(R.id.btn_end, "", "您的路线信息发生变更，是否生成新的路线？", "保存路线", "新路线", null);
                    } else {
                        showSaveDialog(R.id.btn_end, getPresenter().tempRouteName);
                    }

                }

                break;
            //重置地图 居中
            case R.id.iv_correct:
                // The next fix recenters the camera at zoom 18.
                isFirstLocation = true;
                break;
            case R.id.btn_save:
                if (btnSave.getVisibility() == View.VISIBLE) {
                    if (getPresenter().editRoute != null && getPresenter().editRoute._id != 0) {
                        showConfirmDialog(R.id.btn_save, "", "您的路线信息发生变更，是否生成新的路线？", "保存路线", "新路线", null);
                    } else {
                        showSaveDialog(R.id.btn_save, getPresenter().tempRouteName);
                    }

                }
                break;
            case R.id.iv_delete://对记录路线进行编辑
                getPresenter().jumpToSelectPoint();
                break;
            case R.id.iv_narrow://地图缩小
                // Zooming counts as a touch, so following the position pauses for 10 seconds.
                touchTime = TimeUtils.getTimeStamp();
                changeCamera(CameraUpdateFactory.zoomOut(), null, true);
                break;
            case R.id.iv_enlarge://地图放大
                touchTime = TimeUtils.getTimeStamp();
                changeCamera(CameraUpdateFactory.zoomIn(), null, true);
                break;
            case R.id.btn_po://标点
                if (btnPo.getVisibility() == View.VISIBLE) {
                    // While recording, the presenter adds a point of type 2; otherwise the current
                    // position goes through the long-press path as a build point.
                    if (drawLineSate == MainPresenter.DRAW_LINE_ING) {
                        if (MainPresenter.noLocationshown) {
                            ToastUtil.show("当前位置信息获取不到,无法标记");
                        } else {
                            getPresenter().addPoint(2);
                        }
                    } else {
                        onMapLongClick(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                }
                break;
            case R.id.btn_location:
                if (btnLocation.getVisibility() == View.VISIBLE) {
                    isFirstLocation = true;
                }
                break;
        }
    }

    private CancelSOSDialog cancelSOSDialog;

    private void showCancleSos() {
        if (cancelSOSDialog == null) {
            cancelSOSDialog = new CancelSOSDialog(this);
            cancelSOSDialog.setCallback(this);
        }
        cancelSOSDialog.show();
    }


    int count = 0;
    Handler handler = new Handler();

    /**
     * 记录时长计时，暂停期间的秒数计入count
     */
    private void updateTime() {
        count = 0;
        // interval emits 0, 1, 2… one per second on the main thread; each tick in PAUSE raises
        // count so that paused time is left out of the display.
        mRecordObserver = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (drawLineSate == MainPresenter.DRAW_LINE_ING) {
                        // Example: on tick 9 (10 seconds) after 3 paused ticks, with addTime 0,
                        // the display shows 9 - 3 = 6 seconds.
                        tvTime.setText(TimeUtils.secToTime(aLong.intValue() - count + MainPresenter.addTime));
                    } else if (drawLineSate == MainPresenter.DRAW_LINE_PAUSE) {
                        count++;
                    }

                });
    }


    private void showSaveDialog(int id, String tempRouteName) {
        // A new dialog is made per save with the current time, mileage, altitude and position;
        // location must be set by then.
        saveLineDialog = new SaveLineDialog(this);
        saveLineDialog.show(id, tvTime.getText().toString()
                , tvTotalMile.getText().toString()
                , String.valueOf(location.getAltitude())
                , new LatLng(location.getLatitude(), location.getLongitude())
                , tempRouteName
        );
        saveLineDialog.setCallback(this);
    }

    @Override
    public void showOrDisTimeAndMile() {
        // The button text and background follow the state: recording shows pause, paused shows
        // continue, idle shows start.
        if (drawLineSate == MainPresenter.DRAW_LINE_ING) {
            btnStartRecord.setText("暂停");
            btnStartRecord.setBackgroundResource(R.drawable.bg_zanting);
        } else if (drawLineSate == MainPresenter.DRAW_LINE_PAUSE) {
            btnStartRecord.setText("继续");
            btnStartRecord.setBackgroundResource(R.drawable.bg_gono);
        } else {
            btnStartRecord.setText("开始记录");
            btnStartRecord.setBackgroundResource(R.drawable.bg_oricle_blue);
        }


        // Route buttons show only while a line exists; the recenter button shows only when idle.
        btnEnd.setVisibility(drawLineSate == MainPresenter.DRAW_LINE_NO ? View.GONE : View.VISIBLE);
        btnLocation.setVisibility(drawLineSate == MainPresenter.DRAW_LINE_NO ? View.GONE : View.VISIBLE);
        btnSave.setVisibility(drawLineSate == MainPresenter.DRAW_LINE_NO ? View.GONE : View.VISIBLE);
        btnPo.setVisibility(drawLineSate == MainPresenter.DRAW_LINE_NO ? View.GONE : View.VISIBLE);

        ivCorrect.setVisibility(drawLineSate != MainPresenter.DRAW_LINE_NO ? View.GONE : View.VISIBLE);

        // Returning to NO wipes the drawn line and markers, stops the timer and resets the time
        // and mileage fields.
        if (drawLineSate == MainPresenter.DRAW_LINE_NO) {
            //清空mark和line
            removeAllMarkAndLine();
            if (mRecordObserver != null) {
                mRecordObserver.dispose();
            }
            tvTime.setText("00:00");
            tvTotalMile.setText("0");
            tvTotalMileLabel.setText("m");
            // The mileage text size is set in pixels converted from 8 dp.
            tvTotalMile.setTextSize(TypedValue.COMPLEX_UNIT_PX, PXUtil.dip2px(8));
        }
    }

    private void showOpearBtn(boolean show) {
        btnLocation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAnger(int anger) {
        tvDirection.setText(anger + "°");
    }

    @Override
    public void removeAllMarkAndLine() {
        // Clearing options makes the next drawLine start a fresh line instead of extending the old
        // one.
        options = null;
        if (polyline != null) {
            polyline.remove();
        }
        // Only the presenter's type 2 markers are removed; build markers in buildMarker stay on
        // the map.
        List<Marker> markers = getPresenter().markers;
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        getPresenter().markers.clear();
        getPresenter().markerList.clear();


    }

    @Override
    public void removeCurrentMarker() {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
            currentMarker.remove();
        }
    }

    @Override
    public void removeLine() {
        if (polyline != null) {
            polyline.remove();
        }
    }

    @Override
    public void updateMark(TB_point point) {
        // The snippet is rebuilt in the same createTime&&JSON form that render parses.
        if (currentMarker != null) {
            currentMarker.setTitle(point.name);
            currentMarker.setSnippet(point.createTime + "&&" + JsonUtil.getJson(point));
            currentMarker.hideInfoWindow();
        }

    }

    @Override
    public void moveToCenter(Marker currentMarker) {
        // The camera snaps to the marker at zoom 18, bearing 0 and tilt 30, and its info window is
        // shown, which runs render.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(currentMarker.getPosition().latitude, currentMarker.getPosition().longitude))
                .zoom(18).bearing(0).tilt(30).build();
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        currentMarker.showInfoWindow();// 设置默认显示一个infowinfow
    }

    @Override
    public void updateMyLocation(Location loc) {
        //更新位置信息 地图上展示
        DecimalFormat df = new DecimalFormat("#.00000000");
        Logger.d("location===>" + loc.getLatitude() + "," + loc.getLongitude() + "," + loc.getAltitude() + "," + loc.getSpeed() + "," + loc.getBearing() + "du,");
        tvLatlog.setText(df.format(loc.getLatitude()) + "," + df.format(loc.getLongitude()) + " 海拔:" + (int) loc.getAltitude() + "m");
        // The fix is kept for the screens that search or measure around it.
        GpsLocationCache.lastLatLng = GpsLocationCache.latLng;
        GpsLocationCache.latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        GpsLocationCache.altitude = loc.getAltitude();
        GpsLocationCache.bearing = loc.getBearing();
        GpsLocationCache.speed = loc.getSpeed();
        GpsLocationCache.time = new java.util.Date(loc.getTime());
        GpsLocationCache.lastLocation = loc;
        // Only the first fix, or one after a recenter request, moves the camera; later fixes only
        // move the marker.
        if (isFirstLocation) {
            //地图zoom18 摄像旋转0度,倾斜30度
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(loc.getLatitude(), loc.getLongitude()))
                    .zoom(18).bearing(0).tilt(30).build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            isFirstLocation = false;
        }
        //绘制当前位置
        drawCurrentLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
    }

    @Override
    public void pauseRecoder() {
        // The state is set before the presenter pauses, so the timer's next tick already counts as
        // paused.
        drawLineSate = MainPresenter.DRAW_LINE_PAUSE;
        getPresenter().pauseDrawLine();
        showOrDisTimeAndMile();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordObserver != null) {
            mRecordObserver.dispose();
        }
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 当前位置变化回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        Logger.d("locationGeo===>" + location.getLatitude() + "," + location.getLongitude() + "," + location.getAltitude() + "," + location.getSpeed() + "," + location.getBearing() + "du,");

        // Every raw fix is appended to a per-day text file before any filtering.
        FileUtils.writeFileFromString(FileUtils.getAvaliableFilePath(MainActivity.this) + "/roadtrip/" + TimeUtils.getCurDataTime("yyyy-MM-dd") + "/GeoLocation.txt", location.getLatitude() + "," + location.getLongitude() + "," + location.getAltitude() + "," + location.getSpeed() + "," + TimeUtils.getCurDataTime() + "\r\n", true);//写文件
        // While a Bluetooth box is connected, the map's own fixes are only logged and do not
        // update the screen.
        if (DeviceManage.conAddress != null) return;
        // A copy, so that the km/h speed set below never reaches the fix the filter keeps and may hand back.
        Location valid_location = new Location(BDUtils.checkValidLocation(location));//算法去掉不合理点
        // A negative altitude is stored as its absolute value.
        valid_location.setAltitude(Math.abs(valid_location.getAltitude()));
        setLocation(valid_location);
        // A latitude of 0 after filtering counts as no fix.
        if (valid_location.getLatitude() != 0) {
            // Location speed is in m/s; times 3.6 gives km/h, e.g. 10 m/s shows as 36.
            valid_location.setSpeed((float) (valid_location.getSpeed() * 3.6));
            updateSpeed(valid_location.getSpeed());
            //更新地图上的当前位置
            updateMyLocation(valid_location);
            // The no-location flag is shared with the presenter, so the tip is shown once per
            // outage and hidden on the first good fix.
            if (MainPresenter.noLocationshown) {
                hideTipDialog(TipDialog.NOLOCALTION);
                MainPresenter.noLocationshown = false;
            }
            getPresenter().calculateCog(valid_location);
            getPresenter().setPreAngerLocation(valid_location);
        } else {
            // A missing fix is only reported while a line is recorded or paused.
            if (getDrawLineState() != MainPresenter.DRAW_LINE_NO) {
                if (!MainPresenter.noLocationshown) {
                    MainPresenter.noLocationshown = true;
                    showTipDialog(TipDialog.NOLOCALTION, getString(R.string.no_location), null);
                }
            }
        }


    }

    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: back at time t shows the toast; a second press before t + 2 s exits, while
            // one at t + 2.5 s shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void exitApp() {
            finish();
        System.exit(0);
    }

    /**
     * @param currentLatLng 绘制线
     */
    @Override
    public void drawLine(LatLng currentLatLng) {
        // The first point of a new line creates the options with width 10 and the purple colour.
        if (options == null) {
            options = new PolylineOptions();
            options.width(10).color(Color.parseColor("#AF36FF"));
        }
        options.add(currentLatLng);
        // Each call removes the old polyline and adds one with all collected points, so the whole
        // line is redrawn per point.
        if (polyline != null) {
            polyline.remove();
        }
        polyline = aMap.addPolyline(options);

    }


    public void drawCurrentLocation(LatLng latLng) {
        if (locationMarker == null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(false);//设置Marker不可拖动
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.ic_local_map)));
            // Marker不贴地显示
            markerOption.setFlat(false);
            locationMarker = aMap.addMarker(markerOption);
        } else {
            locationMarker.setPosition(latLng);
        }
        // Following: if 10 s have passed since the last touch, zoom or new marker, the camera
        // recenters and the timer restarts, so it recenters at most once per 10 s.
        if (TimeUtils.getTimeStamp() - touchTime > 10 * 1000) {
            moveToCenter(locationMarker);
            touchTime = TimeUtils.getTimeStamp();
        }
    }

    @Override
    public void drawMarker(TB_point point) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(point.latitude, point.longitude));
        // The snippet carries createTime and the point as JSON, joined by "&&", for render.
        markerOption.title(point.name).snippet(point.createTime + "&&" + JsonUtil.getJson(point));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_marker)));
        // Marker不贴地显示
        markerOption.setFlat(false);
        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(point);
        //设置动画
        Animation animation = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle(),
                0, 0, 0);
        long duration = 1000;
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
        marker.showInfoWindow();// 设置默认显示一个infowinfow
        currentMarker = marker;

        // Type 3 markers go to buildMarker and type 2 to markers; other types are only drawn.
        if (point.type == 3) {
            getPresenter().buildMarker.add(marker);
        } else if (point.type == 2) {
            getPresenter().markers.add(marker);
        }

        // A new marker holds off following for 10 s so the user can see it.
        touchTime = TimeUtils.getTimeStamp();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getDuration() {
        return tvTime.getText().toString();
    }

    @Override
    public int getDrawLineState() {
        return drawLineSate;
    }


    @Override
    public void updateMile(double dis_m) {
        // The Locale.US format guarantees a dot decimal that parseDouble accepts; ".00" rounds to
        // two decimals.
        double mile = Double.parseDouble(new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(dis_m));
        String mileStr;
        // Below 1 the value is shown in metres: 0.456 becomes 0.46, then 460 m; 12.3456 shows as
        // 12.35 km.
        if (mile < 1) {
            mile *= 1000;
            mileStr = String.valueOf((int) mile);
            tvTotalMileLabel.setText("m");
        } else {
            mileStr = String.valueOf(new DecimalFormat("#.00").format(mile));
            tvTotalMileLabel.setText("km");
        }
        Logger.d(tvTotalMile.getId() + ",mileStr===>" + mileStr);
        tvTotalMile.setText(mileStr);
    }

    @Override
    public void cancel(int id) {
        // Only the exit_cx dialog's cancel deletes the presenter's temporary points.
        if (id == com.ixtabex.roadtrip.R.id.exit_cx) {
            getPresenter().delTempPoint();
        }
    }

    @Override
    public void saveRoute(int id, String routeName) {
        // The name is remembered so a later save dialog is prefilled with it.
        getPresenter().tempRouteName = routeName;
        // Ending sets the state to NO first, so the line and timer are cleared when the view next
        // refreshes.
        if (id == R.id.btn_end) {
            drawLineSate = MainPresenter.DRAW_LINE_NO;
            getPresenter().endDrawLine(routeName);
        } else if (id == R.id.btn_save) {
            getPresenter().saveRoute(routeName);
        }
    }

    @Override
    public void updateSpeed(final double floor) {
        // Posted to the UI thread so callers off the main thread can report speed; the value is
        // floored to whole km/h.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvSpeed.setText(String.valueOf((int) Math.floor(floor)));

            }
        });
    }

    @Override
    public void checkCover(int id, String routeName) {
        getPresenter().checkCover(id, routeName);
    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback, boolean animated) {
        if (animated) {
            // Animated moves take 1000 ms.
            aMap.animateCamera(update, 1000, callback);
        } else {
            aMap.moveCamera(update);
        }
    }

    long touchTime;//触摸时间

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch hides the open info window and pauses following for 10 s.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }

        touchTime = TimeUtils.getTimeStamp();
    }

    @Override
    public void savePointInfo(TB_point point) {
        getPresenter().savePointInfo(point);
    }

    @Override
    public void cancel(int id, Object data) {
        // For goon_draw the dialog data is the list of temporary points to drop.
        if (id == R.id.goon_draw) {
            getPresenter().delTempPoint((List) data);

        } else if (id == R.id.btn_save) {
            // Saving over an edited route keeps its stored name.
            saveRoute(R.id.btn_save, getPresenter().editRoute.name);
        } else if (id == R.id.btn_end) {
            saveRoute(R.id.btn_end, getPresenter().editRoute.name);
        }
    }

    @Override
    public void ok(int id, Object data) {
        if (id == R.id.iv_info_del) {
            TB_point point = (TB_point) data;
            if (point.type == 3) {
                getPresenter().delPoint(point);
                removeCurrentMarker();
            } else {
                getPresenter().delAttrPoint(point);
            }
        } else if (id == R.id.iv_sos) {
            String[] strings;
            // The SOS flag picks between the off and on command sets; the matching wait flag tells
            // onDeviceNotifyMessage which reply to look for.
            if (DeviceManage.sos) {//取消报警
                offSOS = true;
                strings = DeviceManage.sosOffArray;
            } else {
                openSOS = true;
                strings = DeviceManage.sosOpenArray;
            }
            writeToBlue(strings);

        } else if (id == R.id.exit_cx) {
            // Ending through the exit dialog reuses the end button's save flow.
            btnEnd.performClick();


        } else if (id == R.id.goon_draw) {//生成新路线，以_id为0的路线重新加载
            // A route with _id 0 tells the presenter to reload as a new, unsaved line.
            ReLoadLineEvent event = new ReLoadLineEvent();
            TB_route _route = new TB_route();
            _route._id = 0;
            event.route = _route;
            getPresenter().reLoadLine(event);

        } else if (id == R.id.btn_save) {//保存当前路线
            showSaveDialog(R.id.btn_save, "");
        } else if (id == R.id.btn_end) {
            showSaveDialog(R.id.btn_end, "");
        } else if (id == R.id.check_exist) {//路线重名时按传入的id和名称保存
            // The data holds the action id and the route name as strings.
            JsonObject json = (JsonObject) data;

            saveRoute(Integer.parseInt(json.get("id").getAsString()), json.get("name").getAsString());
        }

    }

    @Override
    public void cancelSOS(Object pass) {
        // The off commands go to the box, and a command is queued with 6, longitude, latitude, a
        // yyyyMMddHHmmss time and the pass value, comma-separated.
        offSOS = true;
        writeToBlue(DeviceManage.sosOffArray);

        DeviceManage.getInstance().addFkiCommand(6 + "," + location.getLongitude() + "," + location.getLatitude() + "," + TimeUtils.getCurDataTime("yyyyMMddHHmmss") + "," + pass);
    }

    /**
     * Writes the strings one at a time, one second apart, by reposting itself on the handler until
     * the index passes the end.
     */
    class RunnableWrite implements Runnable {
        public RunnableWrite(String[] writeData) {
            this.data = writeData;
        }

        String[] data;
        int writeIndex = 0;

        @Override
        public void run() {
            if (writeIndex < this.data.length) {
                // Null or empty entries are skipped but still use a one-second slot.
                if (this.data[writeIndex] != null && !this.data[writeIndex].equals("")) {
                    ManyBlue.blueWriteDataStr2Hex(this.data[writeIndex], DeviceManage.conAddress);
                }
                writeIndex++;
                // Example: three commands are written at 0.1 s, 1.1 s and 2.1 s after writeToBlue;
                // the run at 3.1 s finds the end and stops.
                handler.postDelayed(this, 1 * 1000);
            }
        }
    }

    private void writeToBlue(java.lang.String[] writeData) {
        // A fresh writer per call starts after 100 ms; two calls close together interleave their
        // writes.
        handler.postDelayed(new RunnableWrite(writeData), 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the full point list and the marker list; the screen is rebuilt
        // from them.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            //根据传来的数据绘制点
            ArrayList<TB_point> list = data.getParcelableArrayListExtra("list");
            ArrayList<TB_point> markers = data.getParcelableArrayListExtra("markers");
            // Old drawings are cleared first, so the line is rebuilt from scratch in list order
            // with markers for type 2 points.
            removeAllMarkAndLine();
            getPresenter().tb_pointList = list;
            getPresenter().markerList = markers;
            for (TB_point p : list) {
                drawLine(new LatLng(p.latitude, p.longitude));
                if (p.type == 2) {
                    drawMarker(p);
                }
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press adds a build point at that spot through the presenter.
        getPresenter().addBulidPoint(latLng);
    }

    @Override
    public void saveBulPointInfo(TB_point point) {
        getPresenter().savePointInfo(point);
    }

    /**
     * Hex text collected across notifications while an SOS reply is awaited, because a reply can
     * arrive in pieces.
     */
    String resultHex = "";

    /**
     * 收到设备通知消息
     */
    @Override
    public void onDeviceNotifyMessage(CharacteristicValues charValues, Object pass) {
        // Every notification, SOS or not, is decoded to text and handed to the presenter after the
        // SOS checks.
        String hexStr2Str = StringToHexUtils.hexStringToString(charValues.getHex2Str());
        if (openSOS) {
            // Upper-casing lets the fixed upper-case patterns match whatever case the
            // notifications arrive in.
            resultHex += charValues.getHex2Str().toUpperCase();
            // Per the branches below, this pattern ends an SOS start as failed and the next one as
            // started; either match clears the buffer and the wait flag.
            if (resultHex.contains("2451445858000C00000000")) {//开启报警失败

                openSOS = false;
                resultHex = "";
                showTipDialog(TipDialog.SOS, "启动SOS报警失败", null);

            } else if (resultHex.contains("2451445858000C00000001")) {
                openSOS = false;
                resultHex = "";
                DeviceManage.sos = true;
                showSosTopDialog();
                showTipDialog(TipDialog.SOS, "启动SOS报警成功", null);
            }
        } else if (offSOS) {//关闭报警
            // While cancelling, only the first pattern is checked, and it ends the wait with the
            // alarm marked off.
            resultHex += charValues.getHex2Str().toUpperCase();
            if (resultHex.contains("2451445858000C00000000")) {//关闭报警成功
                offSOS = false;
                resultHex = "";
                DeviceManage.sos = false;
                showTipDialog(TipDialog.SOS, "取消SOS报警成功", null);
                hideSosTopDialog();
            }
        }


        Logger.d("hex2str====>" + hexStr2Str);
        getPresenter().dealWithBlueData(hexStr2Str);
    }

    @Override
    public void onDeviceRegister(boolean register, Object pass) {

    }

    @Override
    public void onDeviceReadMessage(CharacteristicValues characteristicValues, Object pass) {

    }

    @Override
    public void onDeviceWriteState(boolean sucess, Object pass) {

    }

    @Override
    public void onDeviceConnectState(boolean sucess, Object pass) {
        Logger.d("onDeviceConnectState===>" + sucess);
        //未连接上，预更改连接状态
        if (DeviceManage.conAddress != null && !sucess) {
            DeviceManage.tempAddress = DeviceManage.conAddress;
            DeviceManage.conAddress = null;
            showTipDialog(TipDialog.DEVICEDISCONNECT, "蓝牙连接已断开,请检查", null);

        } else if (DeviceManage.conAddress == null && sucess) {
            DeviceManage.conAddress = DeviceManage.tempAddress;
            //发通道更新蓝牙列表连接状态
            EventBus.getDefault().post(new ReLoadDevicesEvent());
            hideTipDialog(TipDialog.DEVICEDISCONNECT);
            MainPresenter.reveTime = TimeUtils.getTimeStamp();
            getPresenter().startCheckRead();

        }

    }

    @Override
    public void onDeviceServiceDiscover(List<BluetoothGattService> services, Object object) {

    }

    @Override
    public void onDeviceScanner(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onDeviceScanner(List<BluetoothDevice> deviceList) {

    }

    @Override
    public void blueWrite(String write) {

        try {

            // The command text is framed by BDUtils, encoded as GBK bytes and sent as hex; an
            // unsupported charset only prints the error.
            ManyBlue.blueWriteDataStr2Hex(BDUtils.toHexString(BDUtils.sendData(write).getBytes("gbk")), DeviceManage.conAddress);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    private SOSTopDialog sosTopDialog;

    private void showSosTopDialog() {
        // Created once and reused for every alarm.
        if (sosTopDialog == null) {
            sosTopDialog = new SOSTopDialog(this);

        }
        sosTopDialog.show();
    }

    private void hideSosTopDialog() {
        // Dismissing only an open dialog avoids touching one never created.
        if (sosTopDialog != null && sosTopDialog.isShowing()) {
            sosTopDialog.dismiss();
        }
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void removeMarker() {

    }

    @Override
    public void showConfirmDialog(int id, String title, String content, String cancel, String commit, Object data) {
        // Built and wired once; later calls only reload text, id and data.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(this);
        }
        confirmDialog.show(id, title, content, cancel, commit, data);
    }

    @Override
    public void drawLine(List<LatLng> list) {

    }

    /*
     * What the navigation, recording and rescue fragments call on the map screen that hosts them,
     * made of what this screen holds: its map, its markers, the follow timer and its bars.
     */
    public AMap getAMap() {
        // getAMap and getMap return the same map controller.
        return aMap;
    }

    public AMap getMap() {
        return aMap;
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    public void setCurrentMarker(Marker marker) {
        currentMarker = marker;
    }

    /** Following resumes on the next fix; false holds it off as a map touch does. */
    public void setFollowLocation(boolean follow) {
        // A touchTime of 0 exceeds the 10 s window, so the next fix recenters; the current time
        // holds following off for 10 s.
        touchTime = follow ? 0 : TimeUtils.getTimeStamp();
    }

    public void moveToLocation() {
        if (locationMarker != null) {
            moveToCenter(locationMarker);
        }
    }

    /** The route under the fragment was deleted: the position is no longer followed. */
    public void stopTracking() {
        // Tracking stops the same way a touch does: following pauses for 10 s and resumes on a
        // later fix.
        setFollowLocation(false);
    }

    public void showMarker(Marker marker) {
        moveToCenter(marker);
    }

    /** Shows or hides my position marker, e.g. while a fragment draws its own. */
    public void refreshMarker(int visibility) {
        if (locationMarker != null) {
            // Any value other than VISIBLE hides the marker, including INVISIBLE and GONE.
            locationMarker.setVisible(visibility == View.VISIBLE);
        }
    }

    /** The speed, time and mileage bar at the top. */
    public void setBarVisibility(int visibility) {
        ((View) llSpeed.getParent()).setVisibility(visibility);
    }

    /** The record buttons at the bottom. */
    public void setBottomBarVisibility(int visibility) {
        ((View) btnStartRecord.getParent()).setVisibility(visibility);
    }

    /** 0: navigation is over, the plain map again. */
    public void updateUserStatus(int status) {
        // Other status values are ignored here.
        if (status == 0) {
            switchMode(0);
        }
    }

    /**
     * Mode 0 is the plain map: every fragment on it is removed and the bars come back. Mode 1
     * navigates a route, mode 2 leads a rescue: its fragment lies over the map with its own bars.
     */
    public void switchMode(int mode) {
        // Every fragment is removed first, so at most one mode fragment lies over the map; modes
        // other than 1 and 2 only clear.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        if (mode == 1) {
            transaction.add(android.R.id.content, new com.ixtabex.roadtrip.fragment.NavFragment());
        } else if (mode == 2) {
            transaction.add(android.R.id.content, new com.ixtabex.roadtrip.fragment.RescueFragment());
        }
        // State loss is allowed so the switch also works when called after state was saved, as
        // from onNewIntent.
        transaction.commitAllowingStateLoss();
        setBarVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        setBottomBarVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }
}
