/*
 * Lets the user mark an area on an AMap map and hands the ordered vertex list to
 * SelMapLevelsActivity. The shared state is the points list. redrawShapes rebuilds the map drawing
 * from it: one point gives a marker, two give a line, and three or more give a polygon. The undo,
 * clear and next buttons edit that list or check it. Map clicks, camera changes, gestures, marker
 * clicks, dialog callbacks and the delayed offline-map task go to listener objects built with this
 * activity. Location fixes move a location marker, and the camera follows it only when lastTime is
 * more than 15 s old. onCreate wires the map, loads icons and adds an offline tile layer beneath
 * the drawing.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.main.core.mvp.view.impl.sos.OfflineTileProvider;
import app.trip.core.mvp.presenter.RescueWatcher;
import app.trip.core.mvp.presenter.DrawMapPresenter;
import app.trip.core.mvp.view.listener.DrawMapOfflineMapTask;
import app.trip.core.mvp.view.listener.DrawMapClickListener;
import app.trip.core.mvp.view.listener.DrawMapCameraChangeListener;
import app.trip.core.mvp.view.listener.DrawMapGestureListener;
import app.trip.core.mvp.view.listener.DrawMapMarkerClickListener;
import app.trip.core.mvp.view.listener.DrawMapDialogListener;
import app.trip.core.mvp.view.DrawMapView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.module.tools.util.FileUtils;
import com.module.tools.util.GPS;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComMainActivity;
import com.ixtabex.roadtrip.customviews.map.MapScaleView;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public, and the map listeners, the dialog callback and the offline-map task are each
 * constructed with this activity as an argument.
 */
public class DrawMapActivity extends BaseComMainActivity<DrawMapPresenter> implements DrawMapView, View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMapTouchListener {
    @BindView(R.id.map)
    public MapView mMapView;
    /**
     * Taken from mMapView in onCreate; every drawing method dereferences it, so none may run
     * before that.
     */
    public AMap aMap;
    public float zoom = 15.0f;
    public long lastUpdate = 0;
    /**
     * Created on the first usable location fix by updateLocationMarker and moved on later fixes.
     */
    public Marker locationMarker;
    public Location location;
    public Marker lastMarker;
    public BitmapDescriptor yellowMarkerIcon;
    public BitmapDescriptor markerIcon;
    public TileOverlay tileOverlay = null;
    public Handler handler = new Handler();
    public Handler delayHandler = new Handler();
    public GPS geoPoint = null;
    /**
     * Point markers appended by addPointMarker. redrawShapes and the clear button remove them from
     * the map.
     */
    public List<Marker> markers = new ArrayList<>();
    public Polygon polygon;
    public Polyline polyline;
    @BindView(R.id.iv_correct)
    public ImageView ivCorrect;
    public BitmapDescriptor pointIcon;
    @BindView(R.id.ll_close)
    public LinearLayout llClose;
    @BindView(R.id.map_scale)
    public MapScaleView mapScaleView;
    @BindView(R.id.rl_draw_map)
    public LinearLayout rlDrawMap;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_draw_back)
    public TextView tvDrawBack;
    @BindView(R.id.tv_draw_clear)
    public TextView tvDrawClear;
    @BindView(R.id.tv_draw_next)
    public TextView tvDrawNext;
    public RescueWatcher rescueWatcher;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    /**
     * Time of the last button press, point added or automatic camera move. Both follow gates
     * compare the current time with it against 15000 ms.
     */
    public long lastTime;
    /**
     * Ordered vertices of the area being drawn. Its size selects the shape in redrawShapes, and it
     * is sent whole as the "points" extra.
     */
    public ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Holds -1 (opaque white as an ARGB int) until initBitmaps sets the translucent reds, so
     * shapes drawn before that would be white.
     */
    public int fillColor = -1;
    public int strokeColor = -1;
    /**
     * Created once by initAlertDialogHelper; the next button uses it to warn about too few points.
     */
    public TipDialog alertDialogHelper;

    @Override
    public void initTitleBar() {
        title.setText("划定区域");
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_draw_map);
        // onCreate uses mMapView right after super.onCreate, so the view binding has to be in
        // place by then.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new DrawMapPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void initData() {

    }

    public int mode = 0;
    public boolean ready = true;
    public boolean enabled = true;

    /**
     * 重绘面标记
     */
    public void redrawPolygon() {
        // Only one polygon is kept on the map: the old one is removed before the replacement built
        // from the current points is added.
        if (polygon != null) {
            polygon.remove();
        }
        // Vertices are added in list order, and the polygon closes back to the first point by
        // itself. For example, points A, B, C, D draw the edges A-B, B-C, C-D and D-A.
        PolygonOptions polygonOptions = new PolygonOptions();
        for (int i = 0; i < points.size(); i++) {
            polygonOptions.add(points.get(i));
        }
        // zIndex 1 keeps the outline and fill above the offline tile overlay, which sits at -9999.
        polygonOptions.strokeWidth(8)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .zIndex(1f);
        polygon = aMap.addPolygon(polygonOptions);
    }

    /**
     * 画线
     */
    public void drawPolyline(List<LatLng> points) {
        // Adds a new polyline without removing an earlier one. redrawShapes removes the old
        // polyline first, so callers outside it must do the same.
        PolylineOptions polylineOptions = new PolylineOptions().width(5).color(fillColor).zIndex(1);
        polylineOptions.addAll(points);
        polyline = aMap.addPolyline(polylineOptions);
    }

    /**
     * 删除点的时候刷新添加的标记
     */
    public final void redrawShapes() {
        // The markers are removed from the map, but the list keeps the references.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }

        // The shape is chosen only from the point count. For example, undo from three points to
        // two removes the polygon above and draws a single line between the two remaining points.
        // An empty list leaves the map with nothing drawn.
        if (points.size() == 1) {
            // 画点
            addPointMarker(points.get(0));
        } else if (points.size() == 2) {
            // draw a line
            drawPolyline(points);
        } else if (points.size() == 3) {
            // draw a polygon
            if (polyline != null)
                polyline.remove();
            redrawPolygon();
        } else if (points.size() > 3) {
            // draw a polygon
            redrawPolygon();
        }
    }

    public final void initBitmaps() {
        // Runs in onCreate before any listener is registered, so the icons and colors exist before
        // the first point is drawn. The fill uses alpha 50 and the stroke alpha 80 (of 255), so
        // both are translucent red.
        Resources r = getResources();
        markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_marker));
        yellowMarkerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_marker_yellow));
        fillColor = Color.argb(50, 252, 1, 1);
        strokeColor = Color.argb(80, 234, 1, 1);
        pointIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_red_circle));
    }

    public final void initAlertDialogHelper() {
        // The null check keeps repeat calls from creating a second dialog or callback.
        if (alertDialogHelper == null) {
            alertDialogHelper = new TipDialog(this);
            alertDialogHelper.setCallback(new DrawMapDialogListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @OnClick({R.id.iv_correct, R.id.tv_draw_back, R.id.tv_draw_next, R.id.tv_draw_clear, R.id.ll_close, R.id.back})
    public void onViewClicked(View view) {
        // Any button press stamps lastTime, so the location-follow camera stays still for the next
        // 15 s and does not pull the view away while the user is drawing.
        lastTime = TimeUtils.getTimeStamp();
        switch (view.getId()) {
            case R.id.tv_draw_back:
                // Undo drops only the newest vertex and redraws from what is left; on an empty
                // list it does nothing.
                if (points.size() > 0) {
                    points.remove(points.size() - 1);
                    redrawShapes();
                }

                break;
            case R.id.tv_draw_clear:
                // Clear removes the drawn shapes from the map and empties points. The next
                // redrawShapes call starts with no vertices.
                if (markers != null && markers.size() > 0) {
                    for (int i = 0; i < markers.size(); i++) {
                        markers.get(i).remove();
                    }
                }
                if (polyline != null) {
                    polyline.remove();
                }
                if (polygon != null) {
                    polygon.remove();
                }
                points.clear();
                break;
            case R.id.tv_draw_next:
                // An area needs at least three vertices. onCreate creates the dialog, so with
                // fewer points the user sees the warning and no navigation happens.
                if (points.size() < 3 && alertDialogHelper != null) {
                    alertDialogHelper.show(1, "在地图上至少标记三个点", null);
                    return;
                }
                // Logs the area that AMapUtils computes for the vertex list, before navigating.
                System.out.println("面积=" + AMapUtils.calculateArea(points));
                Intent intent = new Intent(this, SelMapLevelsActivity.class);
                // LatLng implements Parcelable, so the whole ArrayList can travel in the Intent.
                intent.putParcelableArrayListExtra("points", points);
                getPresenter().startIntent(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_correct:
                CameraUpdateFactory cameraUpdateFactory = new CameraUpdateFactory();
                // A bearing of 360 degrees equals 0, so this turns the map back to north-up and
                // keeps the current target and zoom.
                aMap.moveCamera(CameraUpdateFactory.changeBearing(360));
                break;
            case R.id.ll_close:
                finish();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The AMap MapView keeps its own state and has to receive each lifecycle call forwarded
        // from the activity; the same applies in onResume, onPause and onDestroy.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are dropped and the handlers nulled, so no posted work runs against a
        // destroyed activity or map.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rescueWatcher != null) {
            rescueWatcher.release();
        }

        mMapView.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView has to get onCreate before getMap is called a few lines below.
        mMapView.onCreate(savedInstanceState);
        // Sets the directory the map SDK uses for its files, under the app's available storage
        // path.
        MapsInitializer.sdcardDir = FileUtils.getAvaliableFilePath(this) + "/roadtrip/amap/";
        initBitmaps();
        aMap = mMapView.getMap();
        tvLevel = (TextView) findViewById(R.id.tv_level);
        getPresenter().setMap(aMap);
        // Turning on my-location makes the SDK deliver fixes to onMyLocationChange, registered on
        // the next line.
        aMap.setMyLocationEnabled(true);
        aMap.addOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(new DrawMapClickListener(this));
        // Draws the scale bar for the camera position the map has at this point.
        mapScaleView.updateScale(aMap);
        aMap.setOnCameraChangeListener(new DrawMapCameraChangeListener(this));
        aMap.setAMapGestureListener(new DrawMapGestureListener(this));
        aMap.setOnMarkerClickListener(new DrawMapMarkerClickListener(this));
        initTileOverlay();
        initAlertDialogHelper();
    }

    /**
     * 画新marker
     */
    public final Marker addMarker(LatLng camera, BitmapDescriptor bitmapDescriptor) {
        // The marker cannot be dragged, and it stores its own LatLng as its attached object so a
        // marker-click handler can read the position back.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(camera);
        markerOptions.draggable(false);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.setFlat(false);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(camera);
        // The start and end angles are both the current rotation, so over the 1000 ms the marker
        // does not turn.
        RotateAnimation rotateAnimation = new RotateAnimation(marker.getRotateAngle(),
                marker.getRotateAngle(),
                0,
                0,
                0);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(rotateAnimation);
        marker.startAnimation();
        marker.showInfoWindow();
        return marker;
    }

    @Override
    public void showOfflineMap(final TB_offline_map offlineMap) {
        // Posting on the map view with a 500 ms delay runs the offline-map task on the UI thread
        // after the map view has had time to settle.
        mMapView.postDelayed(new DrawMapOfflineMapTask(this, offlineMap), 500);
    }

    @Override
    public String getResString(int resId) {
        return getString(resId);
    }

    /**
     * 更新当前位置mrker
     */
    public void updateLocationMarker(LatLng curlatlng) {
        // The location icon is decoded only when the marker is first created; later fixes just
        // move it.
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(curlatlng);
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_local_map)));
            markerOptions.setFlat(false);//设置marker平贴地图效果
            locationMarker = this.aMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(curlatlng);
        }
        // Two gates both read lastTime: this one and moveToMarker both need more than 15 s. This
        // branch resets lastTime even when the camera did not move.
        if (TimeUtils.getTimeStamp() - lastTime > 15000) {
            moveToMarker(locationMarker);
            lastTime = TimeUtils.getTimeStamp();
        }
    }

    public void moveToMarker(Marker marker) {
        // Re-checks the same 15 s gate, because it can also be called directly. For example, with
        // the last press at t, a fix at t+10 s leaves the camera alone, and a fix at t+16 s
        // recentres it at zoom 15, facing north, tilted 30 degrees.
        long timeInterval = TimeUtils.getTimeStamp() - lastTime;
        if (timeInterval > 15000) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)) // 设置地图中心点
                    .zoom(15) // 设置地图缩放比例
                    .bearing(0) // 设置摄像机朝北
                    .tilt(30) // 设置摄像机倾角
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            lastTime = TimeUtils.getTimeStamp();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) return;

        // Negative altitudes are stored as their absolute value.
        location.setAltitude(Math.abs(location.getAltitude()));

        setLocation(location);
        // A latitude of exactly 0.0 counts as no position: the location is still stored, but the
        // marker and camera are left alone.
        if (location.getLatitude() != 0.0)
            updateLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()));

    }

    public void setLocation(Location location) {
        this.location = location;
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
    public void onTouch(MotionEvent motionEvent) {

        System.out.println("----touch------");
        if (!this.aMap.getUiSettings().isScrollGesturesEnabled() &&
                !this.aMap.getUiSettings().isZoomGesturesEnabled() &&
                !this.aMap.getUiSettings().isScrollGesturesEnabled() &&
                motionEvent.getAction() != MotionEvent.ACTION_DOWN
                ) {
        }
    }

    public void addPointMarker(LatLng latLng) {
        // Adding a point also stamps lastTime, so drawing pauses the location-follow for 15 s.
        markers.add(addMarker(latLng, pointIcon));
        lastTime = TimeUtils.getTimeStamp();
    }

    public final void initTileOverlay() {
        // Offline tiles are read from external storage. The URI pattern's three %d placeholders
        // and the 256 by 256 tile size go to OfflineTileProvider.
        String tilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/roadtrip/.nomedia/";

        String uriString = "file:///" + tilePath + "/%d/%d/%d.png";
        System.out.println(uriString + "--离线地图--" + new File(tilePath).exists());

        //构建参数选项
        TileOverlayOptions options = new TileOverlayOptions();

        //设置瓦片图提供者
        options.tileProvider(new OfflineTileProvider(this, 256, 256, uriString));
        // Tiles are cached both on disk and in memory. zIndex -9999 keeps this layer beneath the
        // markers, line and polygon drawn at zIndex 1.
        options.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/roadtrip/amap/tilecache")
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000)
                .zIndex(-9999.0f);
        // 增加地图图层
        aMap.addTileOverlay(options);
    }

    /**
     * Same camera settings as moveToMarker, but with no 15 s gate and no change to lastTime, so it
     * always moves.
     */
    public final void moveCameraTo(LatLng target) {
        CameraPosition position = new CameraPosition.Builder()
                .target(target) // 设置地图中心点
                .zoom(15) // 设置地图缩放比例
                .bearing(0) // 设置摄像机朝北
                .tilt(30) // 设置摄像机倾角
                .build();
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

}
