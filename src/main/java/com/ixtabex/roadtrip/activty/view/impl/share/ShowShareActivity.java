/*
 * Shows a shared location payload on an AMap map. onCreate sets up the map, its listeners and the
 * SharePresenter, then passes the intent's PayLoadBean to the presenter. The ShareView methods
 * showDataMarker, showPoint, addTrackPoint and addFencePolygon draw whatever is handed to them.
 * Device positions from GpsLocationCache move a single center marker. lastTouchTime is set by
 * touches, clicks and updateCenterMarker, and it holds off the automatic recentering in
 * moveCameraTo for 15 * 1000 timestamp units. Saving and cancelling go through one shared
 * ConfirmDialog, whose ok callback either saves via the presenter or closes the screen.
 */
package com.ixtabex.roadtrip.activty.view.impl.share;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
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

import com.module.tools.network.JsonUtil;
import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import app.trip.core.mvp.presenter.RescueWatcher;
import lib.app.core.mvp.presenter.SharePresenter;
import lib.app.core.mvp.view.ShareView;
import lib.app.core.mvp.view.impl.share.ShowRunnable;
import lib.app.core.mvp.view.impl.share.MarkerClickListener;
import lib.app.core.mvp.view.impl.share.InfoWindowAdapter;
import lib.app.core.mvp.view.impl.share.InfoTitleClickListener;
import lib.app.core.mvp.view.impl.share.ShareMenuListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.ixtabex.roadtrip.tool.GpsLocationCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComMainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the ConfirmDialog callback and the AMap touch and location listeners
 * itself, so dialog results and map events arrive directly here.
 */
public class ShowShareActivity extends BaseComMainActivity<SharePresenter> implements ShareView, View.OnClickListener,AMap.OnMyLocationChangeListener,
        ConfirmDialog.CommDialogCallback,AMap.OnMapTouchListener {

    @BindView(R.id.map)
    public MapView mMapView;

    public List<Marker> markers = new ArrayList<>();

    public AMap aMap;

    public Location lastLocation;

    public boolean followLocation = true;

    /**
     * These are the icon choices for createPointMarker and createDataMarker. TYPE_CURRENT has its
     * own icon only in createDataMarker; in createPointMarker it falls to the default marker, as
     * any unknown value does.
     */
    public final int TYPE_NORMAL = 0;
    public final int TYPE_START = 1;
    public final int TYPE_MIDDLE = 2;
    public final int TYPE_WARNING = 3;
    public final int TYPE_CURRENT = 4;
    public Animation animation;
    public boolean enabled = true;

    /**
     *
     * 颜色选取器
     */
    public int greyTextColor = -1;
    /**
     * All colors hold -1 until initColors runs in onCreate. greenColor styles the track line and
     * strokeColor the fence outlines.
     */
    public int themeTextColor = -1;
    public int greenColor = -1;
    public int normalGreyColor = -1;
    public int textF3Color = -1;
    public int white30Color = -1;
    public int highlightColor = -1;
    public int strokeColor = -1;
    public Marker lastDataMarker = null;
    /**
     * This is the marker whose info window hideInfoWindow closes. It is set to the newest marker
     * from showPoint or showDataMarker.
     */
    public Marker infoMarker;
    public Marker centerMarker;
    /**
     * Holds the result of the last gps84_To_Gcj02 conversion. createPointMarker, createDataMarker
     * and addTrackPoint each overwrite it.
     */
    public GPS coordinate = null;
    public Marker pointMarker = null;
    /**
     * Duration given to the RotateAnimation of each new marker.
     */
    public long animationDuration = 1000;

    /**
     * Grows with every track point and is never reset in this class, so each redraw in
     * addTrackPoint includes the whole path.
     */
    public PolylineOptions polylineOptions;
    public Polyline polyline;
    public TileOverlay tileOverlay = null;

    public long lastUpdateTime = 0;

    public RescueWatcher routeRecorder;
    @BindView(R.id.btn_startRecord)
    public Button btnStartRecord;
    @BindView(R.id.btn_cancel_1)
    public Button btnCancel1;
    @BindView(R.id.iv_narrow)
    public ImageView ivNarrow;
    @BindView(R.id.iv_enlarge)
    public ImageView ivEnlarge;
    @BindView(R.id.iv_correct)
    public ImageView ivCorrect;
    @BindView(R.id.ll_btns_all)
    public LinearLayout llBtnsAll;

    /**
     * In onDestroy both handlers are cleared of pending callbacks and then set to null.
     */
    public Handler handler = new Handler();
    public Handler secondHandler = new Handler();

    /**
     * Timestamp of the last user interaction. moveCameraTo only recenters once 15 * 1000 timestamp
     * units have passed since it.
     */
    public long lastTouchTime;

    public GPS currentCoordinate=null;

    public Location currentLocation;
    public ArrayList<LatLng>  points=new ArrayList<>();
    //对话框
    public ConfirmDialog dialog;
    public TipDialog shareMenu;//弹出框工具
    public MarkerOptions markerOptions;


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @OnClick({R.id.btn_cancel_1,R.id.btn_startRecord,R.id.iv_correct,R.id.iv_enlarge,R.id.iv_layer,R.id.iv_narrow,
                     R.id.back, R.id.iv_back})
    public void onViewClicked(View view) {
        // Any click counts as a touch, which holds off the automatic recentering in moveCameraTo.
        lastTouchTime = TimeUtils.getTimeStamp();
        switch (view.getId()) {
            case R.id.back:
            case R.id.iv_back:
                ShowShareActivity.this.finish();
                break;
            case R.id.btn_cancel_1:
                // The button's view id is passed as the dialog type and comes back as the id in
                // ok, which decides what to do.
                showDialog(R.id.btn_cancel_1, "", "确定取消？", "关闭", "确定", null);
                break;
            case R.id.btn_startRecord:
                showDialog(R.id.btn_startRecord, "", "确定保存路线？", "取消", "保存", null);
                break;
           case R.id.iv_correct:
               final CameraUpdateFactory camera=new CameraUpdateFactory();
               // A bearing of 360 degrees turns the map north up again.
               aMap.moveCamera(camera.changeBearing(360));
                break;
            //放大
            case R.id.iv_enlarge:
                lastTouchTime = TimeUtils.getTimeStamp();
                moveCamera(CameraUpdateFactory.zoomIn(), null, true);
                break;
            case R.id.iv_layer:
                getPresenter().switchLayer();
                break;
            case R.id.iv_narrow:
                lastTouchTime = TimeUtils.getTimeStamp();
                moveCamera(CameraUpdateFactory.zoomOut(), null, true);
                break;
                default:
                    break;
        }
    }
    @Override
    public void showButtons() {
        // Acts only when the row is GONE, so an INVISIBLE row stays hidden.
        if (llBtnsAll != null && llBtnsAll.getVisibility() == View.GONE) {
            llBtnsAll.setVisibility(View.VISIBLE);
        }
    }

    public void hideInfoWindow() {
        // Only hides the window when one is actually shown on infoMarker.
        if (infoMarker != null && infoMarker.isInfoWindowShown()) {
            infoMarker.hideInfoWindow();
        }
    }
    @Override
    public void initViews() {
        setContentView(R.layout.activity_show_share);
        // onCreate uses mMapView and the buttons right after super.onCreate, so this binding must
        // have run by then.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new SharePresenter(this,this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    public final void initColors() {
        Resources resources = getResources();
        greyTextColor = resources.getColor(R.color.txt_grey);
        themeTextColor = resources.getColor(R.color.theme_txt_color);
        greenColor = resources.getColor(R.color.green_dark);
        normalGreyColor = resources.getColor(R.color.grey_normal);
        textF3Color = resources.getColor(R.color.text_f3);
        white30Color = resources.getColor(R.color.white_30);
        highlightColor= Color.argb(191,217,249,0);
        strokeColor = Color.argb(2,100,100,100);
    }

    public void updateCenterMarker(LatLng latLng) {
        // The marker is created on the first fix and only moved afterwards, so there is at most
        // one center marker.
        if (centerMarker == null) {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_local_map)));
            // 设置Marker平贴地图效果
            markerOptions.setFlat(false);
            centerMarker = aMap.addMarker(markerOptions);
        }
        else {
            centerMarker.setPosition(latLng);
        }
        // Once more than 10000 timestamp units have passed since the last touch, lastTouchTime is
        // reset to now, which restarts the wait that moveCameraTo checks.
        if (TimeUtils.getTimeStamp() - lastTouchTime > 10000) {
            lastTouchTime=TimeUtils.getTimeStamp();
        }
    }


    @Override
    public void clearPolyline() {
        // Removes only the drawn line. polylineOptions keeps its points, so the next addTrackPoint
        // redraws the full path.
        if (polyline != null)
            polyline.remove();
    }

    public final void runOnUi() {
        // Posts a ShowRunnable built around this activity onto the UI thread.
        getActivity_().runOnUiThread(new ShowRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs onCreate with the saved state before getMap is called. The
        // lifecycle methods below forward to it as well.
        mMapView.onCreate(savedInstanceState);
        initColors();
        aMap = mMapView.getMap();
        // The presenter gets the map before the intent payload is loaded at the end of onCreate.
        getPresenter().setMap(aMap);
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        aMap.addOnMyLocationChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setInfoWindowAdapter(new InfoWindowAdapter(this));
        initShareMenu();
        runOnUi();
        // Both extras are optional. fromUid reaches the presenter only when present, and the
        // payload is loaded only when the bean extra exists. fromUid must be a String or the cast
        // throws.
        PayLoadBean bean = (PayLoadBean) getIntent().getSerializableExtra("bean");
        String imei = (String) getIntent().getSerializableExtra("fromUid");
        if (imei!=null){
            ((SharePresenter)getPresenter()).fromUid = imei;
        }
        if (bean != null) {
            getPresenter().loadPayLoad(bean);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the handlers are nulled, so nothing posted earlier runs
        // after destruction.
        if(secondHandler!=null){
            secondHandler.removeCallbacksAndMessages(null);
            secondHandler=null;
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

        // routeRecorder is released only if something has assigned it.
        if(routeRecorder!=null){
            routeRecorder.release();
        }
        mMapView.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    //位置变化
    @Override
    public void onMyLocationChange(Location location) {

        // The Location AMap passes in is not used. The position comes from GpsLocationCache, which
        // prefers its lastLocation when DeviceManage.conAddress is set.
        if (DeviceManage.conAddress != null && GpsLocationCache.lastLocation != null) {
            currentLocation = GpsLocationCache.lastLocation;
        }else {
            // Otherwise a Location is rebuilt from the cached fields, but only when the latitude
            // is above 0. GpsLocationCache.time must be non-null here. If neither branch sets
            // currentLocation, it keeps the value from an earlier call.
            if (GpsLocationCache.latLng != null && GpsLocationCache.latLng.latitude > 0) {
                currentLocation = new Location(LocationManager.GPS_PROVIDER);
                currentLocation.setLatitude(GpsLocationCache.latLng.latitude);
                currentLocation.setLongitude(GpsLocationCache.latLng.longitude);
                currentLocation.setAltitude(GpsLocationCache.altitude);
                currentLocation.setBearing(GpsLocationCache.bearing);
                currentLocation.setTime(GpsLocationCache.time.getTime());
                currentLocation.setSpeed(GpsLocationCache.speed);
            }
        }

        if (currentLocation == null) {
            return;
        }
        // A latitude of exactly 0 is treated as no fix and skipped.
        if (currentLocation.getLatitude() != 0) {
            setLastLocation(currentLocation);
            // A null conversion result leaves the center marker where it is.
            currentCoordinate = GPSConverterUtils.gps84_To_Gcj02(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (currentCoordinate != null)
                updateCenterMarker(new LatLng(currentCoordinate.getLat(),currentCoordinate.getLon()));
        }
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        System.out.println("----touch------");
        // Any map touch closes an open info window and records the time, which pauses automatic
        // recentering.
        if (infoMarker != null) {
            hideInfoWindow();
        }
        lastTouchTime = TimeUtils.getTimeStamp();
    }

    //显示点的Marker
    @Override
    public void showPoint(TB_point point) {
        // Point markers always use the TYPE_START icon. Only types 1 and 2 are added to the
        // presenter's pointMarkers; other types are drawn but not tracked there.
        Marker pointMarker = createPointMarker(point, TYPE_START);
        infoMarker = pointMarker;
        if (point.type == 2) {
            getPresenter().pointMarkers.add(pointMarker);
        } else if(point.type == 1){
            getPresenter().pointMarkers.add(pointMarker);
        }
        lastTouchTime = TimeUtils.getTimeStamp();

    }
    //用户信息框
    public void fillInfoWindow(Marker marker, View view) {
        try {
            // The create methods build snippets as timestamp, then "&&", then JSON. The second
            // piece of the split is parsed as a DataBean, and a null snippet leaves the view
            // unchanged.
            if (marker.getSnippet() == null) {
                return;
            }
            String[] titleArr = marker.getSnippet().split("&&");
            PayLoadBean.Content.DataBean bean = (PayLoadBean.Content.DataBean) JsonUtil.getBean(titleArr[1], PayLoadBean.Content.DataBean.class);
            if (bean != null) {
                TextView infoTxt = (TextView) view.findViewById(R.id.info);
                String address = "\n坐标:";
                String lonStr = " E" + bean.getLongitude();
                String latStr = " N" + bean.getLatitude();
                // Each coordinate string is cut to 8 characters, so " E116.397428" becomes "
                // E116.39". A string of 8 characters or fewer is left out entirely.
                if (lonStr.length() > 8) {
                    address += lonStr.substring(0, 8);
                }
                if (latStr.length() > 8) {
                    address += latStr.substring(0, 8);
                }
                address += "\n手机:";
                if (bean.getPhoneNo() != null)
                    address += "" + bean.getPhoneNo();
                address += "\n设备号:";
                if (bean.getDeviceNo() != null)
                    address += "" + bean.getDeviceNo();
                address += "\n更新时间:";
                if (bean.getTimestamp() != null)
                    address += "" + TimeUtils.format(bean.getTimestamp());
                infoTxt.setText(address);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(marker.getTitle());
                LinearLayout infoTitle = (LinearLayout) view.findViewById(R.id.ll_info_title);
                infoTitle.setOnClickListener(new InfoTitleClickListener(this));
            }
        }
        catch (Exception ex){

            ex.printStackTrace();
        }

    }

    //创建点的Marker
    public final Marker createPointMarker(TB_point point, int type) {

        Drawable iconDraw = null;
        switch (type) {
            case TYPE_NORMAL:
                iconDraw = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case TYPE_START:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case TYPE_MIDDLE:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            case TYPE_WARNING:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker);
                break;
            default:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker);
        }
        // Stores its options, converted coordinate, marker and animation in shared fields, so each
        // call overwrites the previous ones.
        markerOptions = new MarkerOptions();
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        markerOptions.position(new LatLng(coordinate.getLat(), coordinate.getLon()));
        // The snippet carries the whole point as JSON after "&&" so fillInfoWindow can read it
        // back.
        markerOptions.title(point.name).snippet(point.createTime + "&&" + JsonUtil.getJson(point));
        markerOptions.title(point.name);
        markerOptions.draggable(false);
        // The icon is a rendered view holding the name label and the type icon, so the name shows
        // on the map without opening the info window.
        View view = ViewGroup.inflate(getActivity_(), R.layout.map_markerview, null);
        TextView mark = (TextView) view.findViewById(R.id.tv_mark);
        String name = point.name;
        if (name == null) {
            name = "";
        }
        mark.setText(name);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        imgMarker.setImageDrawable(iconDraw);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        // 设置Marker平贴地图效果
        markerOptions.setFlat(false);
        pointMarker = aMap.addMarker(markerOptions);
        // Attaches the TB_point so it can be read back from the marker later.
        pointMarker.setObject(point);

        // Rotating from the current angle to that same angle over animationDuration leaves the
        // marker's orientation unchanged.
        animation = new RotateAnimation(pointMarker.getRotateAngle(),pointMarker.getRotateAngle(),0,0,0);
        long duration = animationDuration;
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        pointMarker.setAnimation(animation);
        pointMarker.startAnimation();
        return pointMarker;
    }

    //创建数据的Marker
    public final Marker createDataMarker(PayLoadBean.Content.DataBean point, int type) {

        Drawable iconDraw = null;
        switch (type) {
            case TYPE_NORMAL:
                iconDraw = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case TYPE_START:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case TYPE_MIDDLE:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            case TYPE_WARNING:
                iconDraw = getResources().getDrawable(R.drawable.ic_red_circle);
                break;
            case TYPE_CURRENT:
                iconDraw = getResources().getDrawable(R.drawable.ic_blue_loc);
                break;
            default:
                iconDraw = getResources().getDrawable(R.drawable.ic_marker);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // Latitude and longitude arrive as strings. Double.parseDouble throws on null or
        // non-numeric values, and the error propagates to the caller.
        coordinate = GPSConverterUtils.gps84_To_Gcj02(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
        markerOptions.position(new LatLng(coordinate.getLat(), coordinate.getLon()));
        String pointName = null;
        if (point.getName() != null) {
            pointName = point.getName();
        } else {
            pointName = "";
        }
        markerOptions.title(pointName).snippet(point.getTimestamp() + "&&" + JsonUtil.getJson(point));
        markerOptions.draggable(false);
        View view = ViewGroup.inflate(getActivity_(), R.layout.map_markerview, null);
        TextView mark = (TextView) view.findViewById(R.id.tv_mark);
        mark.setText(pointName);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        imgMarker.setImageDrawable(iconDraw);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        // 设置Marker平贴地图效果
        markerOptions.setFlat(false);
        // Unlike createPointMarker, this method keeps its options and marker in locals and touches
        // only the shared coordinate field.
        Marker marker = ShowShareActivity.this.aMap.addMarker(markerOptions);
        marker.setObject(point);
        RotateAnimation animation = new RotateAnimation(marker.getRotateAngle(),marker.getRotateAngle(),0,0,0);
        long duration = animationDuration;
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
        return marker;
    }

    //显示数据的Marker
    @Override
    public void showDataMarker(PayLoadBean.Content.DataBean data) {
        // A null name is replaced by an empty string before the DataBean is serialized into the
        // snippet.
        data.setName(
                data.getName()==null ? "" : data.getName()
        );
        Marker marker = createDataMarker(data, TYPE_CURRENT);
        infoMarker = marker;
        lastDataMarker = marker;
        // The camera follows the new marker only if the user has not interacted recently.
        moveCameraTo(marker);
    }

    //显示轨迹道轨迹线上
    @Override
    public void addTrackPoint(LatLng latLng) {

        if (polylineOptions == null) {
            // Created on the first point with width 10, greenColor and zIndex 1, so initColors
            // must already have run.
            polylineOptions = new PolylineOptions()
                    .width(10).color(greenColor).zIndex(1);// 构建
        }
        coordinate = GPSConverterUtils.gps84_To_Gcj02(latLng.latitude, latLng.longitude);
        LatLng latLng1 = new LatLng(coordinate.getLat(), coordinate.getLon());
        polylineOptions.add(latLng1);

        // The old line is removed and all accumulated points are added again. For example, the
        // tenth call draws all ten points.
        if (polyline != null) {
            polyline.remove();
        }
        polyline = aMap.addPolyline(polylineOptions);// 展示实时轨迹
    }

    public void moveCameraTo(Marker marker) {
        // Recenters at zoom 15, bearing 0 and tilt 30 only after 15 * 1000 timestamp units without
        // a touch. It then resets lastTouchTime, so the next recenter waits again.
        if (TimeUtils.getTimeStamp() - lastTouchTime > 15 * 1000) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(marker.getPosition().latitude,  marker.getPosition().longitude)).zoom(15).bearing(0).
                            tilt(30)
                    .build();
            aMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
            lastTouchTime = TimeUtils.getTimeStamp();
        }
    }

    //根据资源id取字符串
    @Override
    public String getStringById(int id) {
        return getString(id);
    }

    //移动屏幕
    public final void moveCamera(CameraUpdate update, AMap.CancelableCallback callback, boolean animate) {
        // Animated moves take 1000 ms and report to callback. Otherwise the camera jumps and
        // callback is not used.
        if (animate) {
            ShowShareActivity.this.aMap.animateCamera(update, 1000, callback);
        } else {
            ShowShareActivity.this.aMap.moveCamera(update);
        }
    }
    public void showDialog(int type, String title, String content, String leftStr, String rightStr, Object data) {
        // One ConfirmDialog is created lazily and reused. This activity is its callback, so ok and
        // cancel receive the type passed here as their id.
        if (dialog == null) {
            dialog = new ConfirmDialog(this);
            dialog.setCallback((ConfirmDialog.CommDialogCallback) this);
        }
        dialog.show(type, title, content, leftStr, rightStr, data);
    }

    @Override
    public void ok(int id, Object data) {
        if(id == R.id.btn_startRecord) {
            // The screen closes only when saveRoute reports success. On failure it stays open so
            // the user can save again.
            if (getPresenter().saveRoute()) {
                ToastUtil.show("保存成功");
                ShowShareActivity.this.finish();
            }
            else {
                ToastUtil.show("保存失败");
            }
        }

        if(id == R.id.btn_cancel_1){
            ShowShareActivity.this.finish();

        }
    }

    /**
     * Dismissing the dialog leaves the screen as it is.
     */
    @Override
    public void cancel(int id, Object data) {

    }

    @Override
    public void addFencePolygon(PolygonOptions polygonOptions, FenceIndex index, int level) {
        // If aMap has not been set yet, the fence is ignored.
        if (aMap == null) {
            return;
        }
        // The styling is applied to the passed options at every level, even when the fence is not
        // drawn.
        polygonOptions.strokeWidth(10).strokeColor(strokeColor)
                .fillColor(Color.argb(50, 5, 5, 130)).zIndex(1);
        // Only fences at SharePresenter.VISIBLE_LEVEL are drawn and recorded in the presenter's
        // fenceIndexes and fencePolygons, both keyed by fence id.
        if (level == SharePresenter.VISIBLE_LEVEL) {
            getPresenter().fenceIndexes.put(index.getFenceId(), index);
            Logger.d("id-----:" + index.getFenceId());
            Polygon polygon = aMap.addPolygon(polygonOptions);
            getPresenter().fencePolygons.put(index.getFenceId(), polygon);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
    public final void initShareMenu() {
        // The menu is built once with a ShareMenuListener, and later calls keep the existing menu.
        if (shareMenu == null) {
            shareMenu = new TipDialog(this);
            shareMenu.setCallback(new ShareMenuListener(this));
        }
    }

}
