/*
 * Runs the on-map navigation screen. It moves a navState state machine between idle, route ready,
 * navigating and paused, driven by the start/pause button, the end-confirmation dialog and
 * presenter callbacks. It draws the route, the driven track, point markers and fence polygons on
 * the AMap it gets from MainActivity. The FenceConstants presenter owns the shared collections
 * (markers, hiddenMarkers, points, indexMap, fence maps), and this fragment both fills and empties
 * them. A one-second RxJava timer counts driving time and paused time. refreshButtons is called
 * after each state change, and a return to state 0 there stops the timer, resets the labels and
 * clears the map.
 */
package com.ixtabex.roadtrip.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import app.roadtrip.core.mvp.presenter.FenceConstants;
import app.roadtrip.core.mvp.view.NavView;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import app.roadtrip.core.listener.LocationStateRunnable;
import app.roadtrip.core.listener.OverSpeedListener;
import app.roadtrip.core.listener.WayFenceListener;
import app.roadtrip.core.listener.ForbidFenceListener;
import app.roadtrip.core.listener.MileageRunnable;
import app.roadtrip.core.listener.PopupTimeoutRunnable;
import app.roadtrip.core.listener.PopupDismissListener;
import app.roadtrip.core.listener.ExitDialogListener;
import app.roadtrip.core.listener.ArrivalDialogListener;
import app.roadtrip.core.listener.DismissDialogRunnable;
import app.roadtrip.core.tool.permission.PermissionChecker;
import com.ixtabex.roadtrip.tool.FenceSettings;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.google.gson.JsonObject;
import com.module.uiframe.view.fragment.impl.ProgressFragment;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.common.LimitSpeedType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Views are bound in onCreateContentView and set back to null when onDestroyView unbinds, which is
 * why hideFinishWay, updateMileage, showDirection and clearMap check some views for null before
 * using them.
 */
public class NavFragment extends ProgressFragment<FenceConstants> implements NavView, View.OnClickListener {
    @BindView(R.id.ll_finish_way)
    public LinearLayout llFinishWay;
    @BindView(R.id.ll_nav_bar)
    public RelativeLayout llNavBar;
    @BindView(R.id.tv_nav_direction)
    public TextView tvNavDirection;
    @BindView(R.id.tv_nav_dis)
    public TextView tvNavDis;
    @BindView(R.id.ll_nav_dis)
    public LinearLayout llNavDis;
    @BindView(R.id.tv_nav_dss)
    public TextView tvNavDss;
    @BindView(R.id.ll_nav_dss)
    public LinearLayout llNavDss;
    @BindView(R.id.ll_nav_an)
    public LinearLayout llNavAn;
    @BindView(R.id.tv_direction)
    public TextView tvDirection;
    @BindView(R.id.btn_startRecord)
    public Button btnStartRecord;
    @BindView(R.id.btn_end)
    public Button btnEnd;
    @BindView(R.id.btn_location)
    public Button btnLocation;
    @BindView(R.id.tv_totalMile)
    public TextView tvTotalMile;
    @BindView(R.id.tv_totalMile_label)
    public TextView tvTotalMileLabel;
    @BindView(R.id.iv_over_speed)
    public CheckBox ivOverSpeed;
    @BindView(R.id.tv_over_speed)
    public TextView tvOverSpeed;
    @BindView(R.id.iv_fench_way)
    public CheckBox ivfenchWay;
    @BindView(R.id.tv_fench_way)
    public TextView tvFenchWay;
    @BindView(R.id.ll_fench_way)
    public LinearLayout llFenchWay;
    @BindView(R.id.iv_fench_forbid)
    public CheckBox ivfenchForbid;
    @BindView(R.id.tv_fench_forbid)
    public TextView tvFenchForbid;
    @BindView(R.id.ll_fench_forbid)
    public LinearLayout llFenchForbid;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @BindView(R.id.ll_speed)
    public LinearLayout llSpeed;
    @BindView(R.id.ll_over_speed)
    public LinearLayout llOverSpeed;
    @BindView(R.id.ll_totalMile)
    public RelativeLayout llTotalMile;
    @BindView(R.id.iv_center)
    public ImageView ivCenter;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    public Context context;
    public Unbinder unbinder = null;

    // 0: 未导航, 10: 路线已就绪, 11: 导航中, 12: 已暂停
    public int navState = 0;
    /**
     * Created in initViews and used only for the delayed arrival-dialog dismissal; onDestroy and
     * onDestroyView drop its pending callbacks and null it, so scheduleDialogDismiss must run
     * between those points.
     */
    public Handler handler = null;
    public TipDialog exitDialog;
    public TipDialog arrivalDialog;
    /**
     * Created lazily by showPopup, which adds a dialog only when none in the list already has the
     * same actionId.
     */
    public List<ActionDialog> popupDialogs;
    public ConfirmDialog confirmDialog;
    /**
     * Holds the marker layout inflated most recently; each addSpeedMarker or addRecordMarker call
     * replaces it.
     */
    public View markerView = null;
    /**
     * Non-null while the one-second timer runs; the resume paths check it so an existing timer
     * keeps its pausedSeconds count instead of being restarted.
     */
    public Disposable timerDisposable;
    /**
     * Holds the result of the most recent gps84_To_Gcj02 conversion; the marker and track methods
     * all overwrite it.
     */
    public GPS coordinate = null;
    public int lastState = 0;
    /**
     * Collects every converted track point; onRecordStarted sets it to a grey style, addTrackPoint
     * creates a green one when it is null, and clearMap nulls it so the next track starts empty.
     */
    public PolylineOptions routePolylineOptions;
    public Polyline routePolyline;
    public Polyline trackPolyline;
    public MainActivity mainActivity;
    public AMap map;
    /**
     * The color fields stay -1 until initColors fills them from resources in initViews.
     */
    public int greyTextColor = -1;
    public int themeTextColor = -1;
    public int greenColor = -1;
    public int greyNormalColor = -1;
    public int textF3Color = -1;
    public int white30Color = -1;
    public int highlightColor = -1;
    public int fenceStrokeColor = -1;
    /**
     * Marker kind selectors passed as the color argument of addSpeedMarker and addRecordMarker;
     * the switch in those methods decides which drawable each kind uses.
     */
    public final int MARKER_KIND_NORMAL = 0;
    public final int MARKER_KIND_YELLOW = 1;
    public final int MARKER_KIND_RED = 2;
    public final int MARKER_KIND_GREEN = 3;
    public final int MARKER_KIND_SPEED = 4;
    public final int MARKER_KIND_GREY = 5;
    /**
     * Set only in initViews, so the 1500 ms guard in onViewClicked blocks the three buttons during
     * the first 1.5 s after view setup, not between later clicks.
     */
    public long lastClickTime = 0;
    public MarkerOptions markerOptions = null;
    public Marker currentMarker = null;
    public Marker lastMarker = null;
    public int routeIndex = 0;
    /**
     * Recomputed on every timer tick while navigating; getElapsedSeconds exposes it to the
     * presenter.
     */
    public int elapsedSeconds = 0;
    /**
     * Reset to 0 by startTimer and increased once per tick while paused, so paused time is taken
     * out of elapsedSeconds.
     */
    public int pausedSeconds = 0;
    /**
     * Written only through the static setLastMileTime accessor.
     */
    public long lastMileTime = 0;
    public boolean presenterReady = false;
    /**
     * The three switch flags are loaded from shared preferences in initSwitches and mirrored into
     * FenceSettings.store.
     */
    public boolean overSpeedEnabled = false;
    public boolean wayFenceEnabled = false;
    public boolean forbidFenceEnabled = false;
    public NavFragment() {
    }

    /**
     * The static accessors take the fragment as an argument, so helper listener objects that hold
     * a fragment reference can reach its dialogs.
     */
    public static TipDialog getExitDialog(NavFragment fragment) {
        return fragment.exitDialog;
    }

    public static TipDialog getArrivalDialog(NavFragment fragment) {
        return fragment.arrivalDialog;
    }

    /**
     * Context and colors are set up first because the dialogs are built with context and later
     * drawing uses the color fields.
     */
    @Override
    public void initViews() {
        context = getActivity_();
        handler = new Handler();
        initColors();
        ensureExitDialog();
        ensureArrivalDialog();
        // On first setup navState is 0, so both buttons start INVISIBLE; refreshButtons later uses
        // GONE instead.
        btnEnd.setVisibility(navState != 0 ? View.VISIBLE : View.INVISIBLE);
        btnLocation.setVisibility(navState != 0 ? View.VISIBLE : View.INVISIBLE);
        initSwitches();
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void createPresenter() {
        setPresenter(new FenceConstants(getActivity_(), this));
        presenterReady = true;
    }

    /**
     * Handles the start/pause, end and locate buttons. The start/pause button moves navState from
     * 10 to 11 (start), from 11 to 12 (pause) and from 12 to 11 (resume), then calls
     * refreshButtons.
     */
    @OnClick({R.id.btn_startRecord, R.id.btn_end, R.id.btn_location})
    public void onViewClicked(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastClickTime) < 1500) {
            ToastUtil.show("初始化中,请稍后...");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_startRecord:
                // Route ready: starting goes ahead only when PermissionChecker.check(context, 3,
                // true) returns false and a location fix exists.
                if (navState == 10) {
                    if (!PermissionChecker.check(context, 3, true)) {
                        // A latitude of exactly 0 counts as no fix, the same test startNavigation
                        // uses.
                        if (getLocation() == null || getLocation().getLatitude() == 0) {
                            showPopup(6, "当前没有位置信息,请检查后再开启导航", null);
                            return;
                        }
                        // The state becomes 11 before the first location is passed to the
                        // presenter and before the timer starts, so the first tick already counts
                        // as running time.
                        navState = 11;
                        getPresenter().onLocationUpdate(getLocation());//第一个点自动进行处理
                        startTimer();
                        getPresenter().startRecording();
                    }
                } else if (navState == 12) {
                    navState = 11;
                    getPresenter().startRecording();
                    // When resuming, the running timer is kept, so pausedSeconds keeps what it
                    // counted during the pause. With 100 ticks, 20 paused ticks and baseSeconds 0,
                    // the display shows 80 s.
                    if (timerDisposable == null) {
                        startTimer();
                    }
                    getPresenter().resumeRecording();
                } else if (navState == 11) {
                    // Pausing leaves the timer running; its ticks now add to pausedSeconds instead
                    // of updating the time text.
                    navState = 12;
                    getPresenter().pauseRecording();
                }

                refreshButtons();
                break;
            case R.id.btn_end:
                // Acts only while the button is shown; this also gates the programmatic
                // performClick issued from onExitAction.
                if (btnEnd.getVisibility() == View.VISIBLE) {
                    // The dialog id R.id.btn_end is the value that onExitAction and onDialogAction
                    // branch on.
                    showConfirmDialog(R.id.btn_end, "",
                            "确定结束导航?", "取消", "确定", null);
                }
                break;
            case R.id.btn_location:
                if (btnLocation.getVisibility() == View.VISIBLE) {
                    getMainActivity().setFollowLocation(true);
                    getMainActivity().moveToLocation();
                }
                break;
        }
    }

    /**
     * Starts navigation without the button. If there is no fix, it shows popup 6 but still enters
     * state 11 through the resume-style path, starting the timer only if none exists. With a fix,
     * it passes that fix to the presenter and starts a fresh timer.
     */
    @Override
    public void startNavigation() {
        if (getLocation() == null || getLocation().getLatitude() == 0) {
            showPopup(6, "当前没有位置信息,请检查后再开启导航", null);
            navState = 11;
            getPresenter().startRecording();
            if (timerDisposable == null) {
                startTimer();
            }
            getPresenter().resumeRecording();
        } else {
            navState = 11;
            getPresenter().onLocationUpdate(getLocation());
            startTimer();
            getPresenter().startRecording();
        }

        refreshButtons();
    }

    /**
     * The checkboxes are set before their listeners are attached, so the initial setChecked calls
     * do not trigger the listeners.
     */
    public final void initSwitches() {
        overSpeedEnabled = SharedPreferenceUtil.getBoolean("V_OVER_SPEED");
        wayFenceEnabled = SharedPreferenceUtil.getBoolean("V_WAY_FENCH");
        forbidFenceEnabled = SharedPreferenceUtil.getBoolean("V_FORBID_FENCH");
        ivOverSpeed.setChecked(overSpeedEnabled);
        ivfenchWay.setChecked(wayFenceEnabled);
        ivfenchForbid.setChecked(forbidFenceEnabled);
        FenceSettings.store.put(FenceSettings.overSpeedKey, overSpeedEnabled);
        FenceSettings.store.put(FenceSettings.wayFenceKey, wayFenceEnabled);
        FenceSettings.store.put(FenceSettings.forbidFenceKey, forbidFenceEnabled);
        ivOverSpeed.setOnCheckedChangeListener(new OverSpeedListener(this));
        ivfenchWay.setOnCheckedChangeListener(new WayFenceListener(this));
        ivfenchForbid.setOnCheckedChangeListener(new ForbidFenceListener(this));
    }

    /**
     * Draws the planned route as a green polyline of width 10 and keeps it in routePolyline for
     * clearMap. Points are added as given, without the coordinate conversion that markers and
     * track points get.
     */
    @Override
    public void drawRoute(List<LatLng> list) {
        PolylineOptions polylineOptions2 = new PolylineOptions().width(10)
                .color(greenColor).zIndex(1);
        polylineOptions2.addAll(list);
        routePolyline = getAMap().addPolyline(polylineOptions2);

    }

    /**
     * Posts a DismissDialogRunnable five seconds later on handler; handler is null before
     * initViews and after destroy.
     */
    public final void scheduleDialogDismiss() {
        handler.postDelayed(new DismissDialogRunnable(this), 5000L);
    }

    /**
     * Puts the screen into the route-ready state 10, prepares a grey track style for the drive,
     * and shows the nav bar with the start label on the button.
     */
    @Override
    public void onRecordStarted(int limitSize) {
        FenceConstants presenter = getPresenter();
        navState = 10;
        routePolylineOptions = new PolylineOptions().width(10)
                .color(greyNormalColor).zIndex(1);
        llNavBar.setVisibility(View.VISIBLE);
        btnStartRecord.setText("开始导航");
        btnStartRecord.setBackgroundResource(R.drawable.bg_oricle_blue);
    }

    /**
     * The marker is added to the map and then hidden. Only points of type 2 are kept in the
     * presenter's hiddenMarkers under their index, and setMarkerVisible and addRecordMarker later
     * show or hide them from there.
     */
    @Override
    public void addHiddenMarker(TB_point point, int color, int index) {
        Marker marker = addSpeedMarker(point, color, index);
        marker.setVisible(false);
        if (point.type == 2) {
            getPresenter().hiddenMarkers.put(index, marker);
        }
    }


    /**
     * Builds a speed-limit badge marker. It converts the point to map coordinates, encodes the
     * point in the snippet, and renders a layout whose icon image is hidden, so only the badge
     * shows, and only when maxSpeedStart is above 0. The result is stored in currentMarker and
     * returned.
     */
    public final Marker addSpeedMarker(TB_point point, int color, int index) {
        Drawable markerIcon;
        int limitSize = point.maxSpeedStart;
        // The cast truncates the limit, so a maxSpeed of 59.9 shows as "59".
        int speed = (int) point.maxSpeed;
        switch (color) {
            case MARKER_KIND_NORMAL:
                markerIcon = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case MARKER_KIND_YELLOW:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case MARKER_KIND_RED:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            case MARKER_KIND_GREEN:
                markerIcon = getResources().getDrawable(R.drawable.ic_red_circle);
                break;
            case MARKER_KIND_SPEED:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case MARKER_KIND_GREY:
                markerIcon = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            default:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
        }
        markerOptions = new MarkerOptions();
        //--标注前需要转换一次坐标
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        markerOptions.position(new LatLng(coordinate.getLat(), coordinate.getLon()));
        // The snippet has the form createTime&&pointJson&&index, for example "t&&{...}&&7" for
        // index 7.
        markerOptions.title(point.name).snippet(point.createTime + "&&" + JsonUtil.getJson(point) + "&&" + index);
        markerOptions.draggable(false);
        markerView = ViewGroup.inflate(getActivity_(), R.layout.map_markerview_nav, null);
        ImageView ib = markerView.findViewById(R.id.img_marker);

        ib.setImageDrawable(markerIcon);
        // The icon image is set and then made invisible, so the rendered bitmap holds only the
        // speed badge, or nothing when there is no limit.
        markerView.findViewById(R.id.img_marker).setVisibility(View.INVISIBLE);
        // A maxSpeedStart of 1 selects the limit-start background; any other positive value
        // selects the limit-end background.
        if (limitSize > 0) {
            markerView.findViewById(R.id.iv_speed).setVisibility(View.VISIBLE);
            ((Button) markerView.findViewById(R.id.iv_speed)).setText("" + speed);
            ((Button) markerView.findViewById(R.id.iv_speed)).setBackground(getResources().getDrawable(limitSize == 1 ? R.drawable.ic_limit_start : R.drawable.ic_limit_end));
        }
        // The icon is built from the view only after all of its children have been configured.
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        markerOptions.setFlat(false);

        currentMarker = getAMap().addMarker(markerOptions);
        currentMarker.setObject(point);
        // The rotate animation starts and ends at the marker's current angle, with 0 added to it.
        RotateAnimation animation = new RotateAnimation(currentMarker.getRotateAngle(),
                currentMarker.getRotateAngle() + 0, 0, 0, 0);
        animation.setDuration(1000L);
        animation.setInterpolator(new LinearInterpolator());
        currentMarker.setAnimation(animation);
        currentMarker.setClickable(false);
        // Badge markers are visible only when navState is above 0 and never respond to clicks.
        currentMarker.setVisible(navState > 0);
        return currentMarker;
    }

    /**
     * Builds a normal point marker. It uses the same icon choice, position conversion and snippet
     * format as addSpeedMarker, but keeps the icon visible and adds no speed badge. It also syncs
     * the hidden badge marker stored under the same index.
     */
    public final Marker addRecordMarker(TB_point point, int color, int index) {
        Drawable markerIcon;
        int limitSize = point.maxSpeedStart;
        switch (color) {
            case MARKER_KIND_NORMAL:
                markerIcon = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case MARKER_KIND_YELLOW:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case MARKER_KIND_RED:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            case MARKER_KIND_GREEN:
                markerIcon = getResources().getDrawable(R.drawable.ic_red_circle);
                break;
            case MARKER_KIND_SPEED:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case MARKER_KIND_GREY:
                markerIcon = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            default:
                markerIcon = getResources().getDrawable(R.drawable.ic_marker);
        }
        markerOptions = new MarkerOptions();
        //--标注前需要转换一次坐标
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        markerOptions.position(new LatLng(coordinate.getLat(), coordinate.getLon()));
        markerOptions.title(point.name).snippet(point.createTime + "&&" + JsonUtil.getJson(point) + "&&" + index);
        markerOptions.draggable(false);
        markerView = ViewGroup.inflate(getActivity_(), R.layout.map_markerview_nav, null);
        ImageView ib = markerView.findViewById(R.id.img_marker);

        ib.setImageDrawable(markerIcon);

        //导航中且为限速点时，同步对应隐藏标注的显示状态
        if (navState > 0 && limitSize > 0) {
            Marker m = getPresenter().hiddenMarkers.get(index);
            if (m != null) {
                // For example, replaceMarkers with changeIcon false passes MARKER_KIND_NORMAL and
                // so hides the badge at that index, while replaceMarker always passes RED or
                // YELLOW and so shows it.
                if (color == MARKER_KIND_NORMAL) {
                    m.setVisible(false);
                } else {
                    m.setVisible(true);
                }
            }
        }
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        markerOptions.setFlat(false);

        currentMarker = getAMap().addMarker(markerOptions);
        currentMarker.setObject(point);
        RotateAnimation animation = new RotateAnimation(currentMarker.getRotateAngle(),
                currentMarker.getRotateAngle() + 0, 0, 0, 0);
        animation.setDuration(1000L);
        animation.setInterpolator(new LinearInterpolator());
        currentMarker.setAnimation(animation);

        return currentMarker;
    }

    /**
     * The Unbinder from ButterKnife is kept so onDestroyView can release the bound views.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav, container, false);
        unbinder = ButterKnife.bind(NavFragment.this, view);
        return view;
    }

    @Override
    public int getRecordState() {
        return navState;
    }

    @Override
    public void clearNavInfo() {
        tvNavDirection.setText("--");
        tvNavDis.setText("--");
        tvNavDss.setText("--");
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    @Override
    public void showFinishWay() {
        // Only a GONE bar is shown; a bar that is INVISIBLE stays as it is.
        if (llFinishWay.getVisibility() == View.GONE) {
            llFinishWay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFinishWay() {
        // The null check lets this run after the views have been unbound.
        if (llFinishWay != null && llFinishWay.getVisibility() == View.VISIBLE)
            llFinishWay.setVisibility(View.GONE);
    }

    @Override
    public void setTimeText(String timeStr) {
        tvTime.setText(timeStr);
    }

    /**
     * Posts to the UI thread, so callers may report the location state from any thread.
     */
    @Override
    public void setLocationEnabled(boolean one, boolean three) {
        getActivity_().runOnUiThread(new LocationStateRunnable(this, one, three));
    }

    /**
     * Shows or hides the overspeed banner. A limit of 0 leaves the banner unchanged for AREA and
     * ROAD, and NONE hides it. The limit is a double, so a limit of 60 appears as "60.0km/h" in
     * the text.
     */
    @Override
    public void onSpeedLimit(TB_point point, LimitSpeedType type, double limit) {
        switch (type) {
            case AREA:
                if (limit != 0) {
                    llOverSpeed.setVisibility(View.VISIBLE);
                    tvOverSpeed.setText("您已超速,当前区域限速" + limit + "km/h,请立即减速.");
                }
                break;
            case ROAD:
                if (limit != 0) {
                    llOverSpeed.setVisibility(View.VISIBLE);
                    // For ROAD, a currentRoadId of -1 selects the road-section wording; any other
                    // id selects the area wording.
                    if (FenceConstants.currentRoadId == -1) {
                        tvOverSpeed.setText("您已超速,当前路段限速" + limit + "km/h,请立即减速.");
                    } else {
                        tvOverSpeed.setText("您已超速,当前区域限速" + limit + "km/h,请立即减速.");
                    }
                }
                break;
            case NONE:
                llOverSpeed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Negative indexes are ignored. Hiding always applies. Showing applies only when the index is
     * the presenter's currentIndex or the index that indexMap maps currentIndex to, so badges
     * appear only for the point on the current route.
     */
    public void setMarkerVisible(boolean show, int index) {
        if (index < 0) {
            return;
        }

        Marker m = getPresenter().hiddenMarkers.get(index);
        if (m != null) {
            if (show) {
                //只有当前点在路线上面才让它显示
                if (getPresenter().currentIndex == index) {
                    m.setVisible(true);
                } else if (getPresenter().indexMap.get(getPresenter().currentIndex) == index) {
                    m.setVisible(true);
                }
            } else {
                m.setVisible(show);
            }
        }
    }

    @Override
    public void onPointArrived(TB_point arrivePoint) {

    }

    @Override
    public void onNavigationEnd() {

    }

    /**
     * Shows at most one ActionDialog per id. A second showPopup(6, ...) call is ignored while the
     * first popup 6 is still in popupDialogs.
     */
    @Override
    public void showPopup(final int id, String message, Object extra) {
        if (popupDialogs == null) {
            popupDialogs = new ArrayList<ActionDialog>();
        }
        boolean hasPopup = false;
        for (int i = 0; i < popupDialogs.size(); i++) {
            if (popupDialogs.get(i).actionId == id) {
                hasPopup = true;
                break;
            }
        }
        if (!hasPopup) {
            final ActionDialog popup = new ActionDialog(context);
            // The five-second timeout is posted on the presenter's content view, so no timeout is
            // scheduled when that view is null.
            if (getPresenter().getContentView() != null) {
                getPresenter().getContentView().postDelayed(new PopupTimeoutRunnable(this, popup), 5000L);
            }
            popup.show(id, message, extra);
            popupDialogs.add(popup);
            popup.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /**
     * Dismisses only the first dialog with a matching id; showPopup keeps at most one per id.
     */
    @Override
    public void dismissPopup(int messageId) {
        if (popupDialogs != null && popupDialogs.size() > 0) {
            for (int i = 0; i < popupDialogs.size(); i++) {
                if (popupDialogs.get(i).actionId == messageId) {
                    popupDialogs.get(i).dismiss();
                    break;
                }
            }
        }
    }

    /**
     * Receives the point id and name parsed in the check_exist branch of onExitAction; its body is
     * empty.
     */
    public void onExistCheck(int messageId, String extra) {
    }

    /**
     * Any message already showing is closed so the new text replaces it. The dialog always uses id
     * 1, and a five-second dismissal is scheduled after each show.
     */
    @Override
    public void showMessage(String message) {
        if (arrivalDialog != null && arrivalDialog.isShowing()) {
            arrivalDialog.dismiss();
        }
        if (arrivalDialog != null && !arrivalDialog.isShowing()) {
            arrivalDialog.show(1, message, null);
            scheduleDialogDismiss();
        }
    }

    /**
     * Behaves like showMessage; the id argument is not passed on, and the dialog is shown with id
     * 1.
     */
    @Override
    public void showDialogMessage(int id, String msg) {
        if (arrivalDialog != null && arrivalDialog.isShowing()) {
            arrivalDialog.dismiss();
        }
        if (arrivalDialog != null && !arrivalDialog.isShowing()) {
            arrivalDialog.show(1, msg, null);
            scheduleDialogDismiss();
        }
    }

    public void dismissArrivalDialog() {
        if (arrivalDialog != null && arrivalDialog.isShowing()) {
            arrivalDialog.dismiss();
        }
    }

    /**
     * The confirm dialog and its ExitDialogListener callback are created once and reused for later
     * confirmations.
     */
    public void showConfirmDialog(int dialogId, String titleText, String bodyText, String button1, String button2, Object extra) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setCallback(new ExitDialogListener(this));
        }
        confirmDialog.show(dialogId, titleText, bodyText, button1, button2, extra);
    }

    @Override
    public void onDialogAction(int dialogId, Object extra) {
        // Only R.id.btn_end is handled, by a log line; other ids do nothing.
        switch (dialogId) {
            case R.id.btn_end:
                System.out.println("取消 ‘结束导航’");
                break;
        }
    }

    /**
     * Idempotent: the dialog and its callback are created only on the first call.
     */
    public final void ensureExitDialog() {
        if (exitDialog == null) {
            exitDialog = new TipDialog(context);
            exitDialog.setCallback(new ExitDialogListener(this));
        }
    }

    public final void ensureArrivalDialog() {
        if (arrivalDialog == null) {
            arrivalDialog = new TipDialog(context);
            arrivalDialog.setCallback(new ArrivalDialogListener(this));
        }
    }

    /**
     * Reads the theme colors once, in initViews, before anything is drawn.
     */
    public final void initColors() {
        Resources resources = getResources();
        greyTextColor = resources.getColor(R.color.txt_grey);
        themeTextColor = resources.getColor(R.color.theme_txt_color);
        greenColor = resources.getColor(R.color.green_dark);
        greyNormalColor = resources.getColor(R.color.grey_normal);
        textF3Color = resources.getColor(R.color.text_f3);
        white30Color = resources.getColor(R.color.white_30);
        // An alpha of 191 is about 75% opacity (191/255).
        highlightColor = Color.argb(191, 217, 249, 0);
        // 参数为不透明度，红色,绿色,蓝色
        fenceStrokeColor = Color.argb(2, 100, 100, 100);
    }

    public void notifyMainActivity(int userStatus) {
        getMainActivity().updateUserStatus(userStatus);
    }

    /**
     * Ticks arrive every second, starting at 0, with the subscription running on the io scheduler
     * and observed on the main thread so the view can be updated. elapsedSeconds = tick -
     * pausedSeconds + FenceConstants.baseSeconds; for example, tick 100 with 20 paused seconds and
     * a base of 30 gives 110. In states 0 and 10, ticks change nothing.
     */
    public final void startTimer() {
        pausedSeconds = 0;
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (navState == 11) {
                elapsedSeconds = aLong.intValue() - pausedSeconds + FenceConstants.baseSeconds;
                tvTime.setText(TimeUtils.secToTime(elapsedSeconds));
            } else if (navState == 12) {//暂停期间累计暂停秒数
                pausedSeconds++;
            }
        });
    }

    /**
     * Each call converts the point, appends it, removes the old polyline and adds a new one
     * holding the whole track, so each redraw covers every point collected since the options were
     * last nulled.
     */
    @Override
    public void addTrackPoint(LatLng targetPoint) {
        if (routePolylineOptions == null) {
            routePolylineOptions = new PolylineOptions().width(10)
                    .color(greenColor).zIndex(1);
        }
        coordinate = GPSConverterUtils.gps84_To_Gcj02(targetPoint.latitude, targetPoint.longitude);
        LatLng latLng = new LatLng(coordinate.getLat(), coordinate.getLon());
        routePolylineOptions.add(latLng);
        if (trackPolyline != null) {
            trackPolyline.remove();
        }
        trackPolyline = getAMap().addPolyline(routePolylineOptions);

    }

    public final long lastMilliSeconds = 1000L;

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static long setLastMileTime(NavFragment fragment, long mil) {
        fragment.lastMileTime = mil;
        return mil;
    }

    @Override
    public void postMileage(double totalMile) {
        // Skips the update when the fragment has no activity, and posts to the UI thread
        // otherwise.
        if (getActivity_() != null) {
            getActivity_().runOnUiThread(new MileageRunnable(this, totalMile));
        }
    }

    /**
     * Rounds the distance to two decimals by formatting with US symbols and parsing back. Under 1
     * it shows whole metres: 0.4567 becomes ".46", then 0.46, then "460" with label m. Otherwise
     * it shows two decimals with label km: 3.456 becomes "3.46". The second format uses the
     * default locale's symbols.
     */
    @Override
    public void updateMileage(double totalMile) {
        if (tvTotalMileLabel == null) {
            return;
        }
        DecimalFormat df3 = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        totalMile = Double.parseDouble(df3.format(totalMile));
        if (totalMile < 1.0) {
            mileText = String.valueOf((int) (totalMile * 1000));
            tvTotalMileLabel.setText("m");
        } else {
            mileText = String.valueOf(new DecimalFormat("#.00").format(totalMile));
            tvTotalMileLabel.setText("km");
        }
        Logger.d(tvTotalMile.getId() + ",mileStr===>" + mileText);
        tvTotalMile.setText(mileText);
    }

    /**
     * Shared by updateMileage and updateNavInfo; it holds whichever text was formatted last.
     */
    public String mileText = "";

    /**
     * Removes everything this screen drew and empties the presenter's shared collections. It
     * removes the route and track polylines, the markers, hidden badges, extra markers, area
     * polygons, road markers and forbid-fence polygons. It resets currentIndex and
     * selectedFenceIndex to -1 and gives the presenter a new speedLimitMap. Recording is paused as
     * part of the clearing.
     */
    public void clearMap() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        getPresenter().pauseRecording();
        if (trackPolyline != null) {
            trackPolyline.remove();
        }
        // Nulling the options makes the next addTrackPoint start a new track instead of extending
        // the old one.
        routePolylineOptions = null;
        List<Marker> markerList = getPresenter().markers;
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }

        getPresenter().markers.clear();
        HashMap<Integer, Marker> hiddenMarkers = getPresenter().hiddenMarkers;
        Iterator<Map.Entry<Integer, Marker>> it = getPresenter().hiddenMarkers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Marker> entry = it.next();
            if (entry.getValue() != null) {
                entry.getValue().remove();
            }
        }
        getPresenter().hiddenMarkers.clear();
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        getPresenter().markers.clear();
        getPresenter().points.clear();
        getPresenter().currentIndex = -1;
        getPresenter().speedLimitMap = new HashMap<>();
        getPresenter().currentRoute = null;
        List<Marker> extraMarkers = getPresenter().extraMarkers;
        if (extraMarkers != null) {
            for (int i = 0; i < extraMarkers.size(); i++) {
                extraMarkers.get(i).remove();
            }
            getPresenter().extraMarkers.clear();
        }
        List<Polygon> fencePolygons = getPresenter().fencePolygons;
        for (int i = 0; i < fencePolygons.size(); i++) {
            fencePolygons.get(i).remove();
        }
        getPresenter().fencePolygons.clear();
        getPresenter().selectedFenceIndex = -1;

        Iterator iterator = getPresenter().roadMarkers.keySet().iterator();
        while (iterator.hasNext()) {
            getPresenter().roadMarkers.get(iterator.next()).remove();
        }
        HashMap<Long, Polygon> fencePolygons2 = getPresenter().fenceIdPolygons;
        if (fencePolygons2.size() > 0) {
            for (Object id : fencePolygons2.keySet()) {
                fencePolygons2.get(id).remove();
            }
            getPresenter().fenceIdPolygons.clear();
        }
        // clearMap can run from onDestroy through resetState, after onDestroyView has nulled the
        // bound views.
        if (llNavBar != null) {
            llNavBar.setVisibility(View.GONE);
        }
        getPresenter().roadMarkers.clear();
        getPresenter().routeList.clear();
        getPresenter().fenceIndexes.clear();
        getPresenter().fenceIndexMap.clear();
    }

    @Override
    public void onRouteReset() {
        refreshButtons();
        if (getMainActivity() != null) {
            notifyMainActivity(0);
        }
    }

    /**
     * Updates the controls from navState. State 11 shows the pause label and hides the activity's
     * markers, and state 12 shows the continue label; both show the end and locate buttons. States
     * 0 and 10 hide those buttons and leave the main button text as it was. State 0 also stops the
     * timer, resets the labels, resets the presenter record, clears the map and shows the
     * activity's markers again.
     */
    public void refreshButtons() {
        boolean showEnd = false;
        if (navState == 11) {
            showEnd = true;
            btnStartRecord.setText("暂停");
            btnStartRecord.setBackgroundResource(R.drawable.bg_zanting);
            getMainActivity().refreshMarker(View.GONE);
        } else if (navState == 12) {
            showEnd = true;
            btnStartRecord.setText("继续");
            btnStartRecord.setBackgroundResource(R.drawable.bg_gono);
        }

        btnEnd.setVisibility(showEnd ? View.VISIBLE : View.GONE);
        btnLocation.setVisibility(showEnd ? View.VISIBLE : View.GONE);
        if (navState == 0) {
            // Nulling the disposable lets the next start create a new timer with pausedSeconds
            // reset to 0.
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
            tvTime.setText("00:00");
            tvTotalMile.setText("0");
            tvTotalMileLabel.setText("m");
            // The mileage text returns to 8dp, converted to pixels.
            tvTotalMile.setTextSize(TypedValue.COMPLEX_UNIT_PX, PXUtil.dip2px(8));
            getPresenter().resetRecord();
            clearMap();
            getMainActivity().refreshMarker(View.VISIBLE);
        }
    }

    /**
     * Replaces the marker at the same list position. With changeIcon it uses the RED kind and then
     * refreshes the marker that indexMap links to this index; otherwise it uses the YELLOW kind.
     */
    @Override
    public void replaceMarker(int index, TB_point point, boolean changeIcon) {
        getPresenter().markers.get(index).remove();
        getPresenter().markers.remove(index);
        getPresenter().markers.add(index, addRecordMarker(point, changeIcon ? MARKER_KIND_RED : MARKER_KIND_YELLOW, index));
        if (changeIcon) {
            refreshMarker(index);
        }
    }

    @Override
    public void replaceMarkers(List<Integer> indexes, List<TB_point> points, boolean changeIcon) {
        // Indexes at or beyond the current marker list size are skipped. changeIcon selects the
        // RED kind, otherwise NORMAL, which also hides the matching badge in addRecordMarker.
        for (int i = 0; i < indexes.size(); i++) {
            if (indexes.get(i) < getPresenter().markers.size()) {
                getPresenter().markers.get(indexes.get(i)).remove();
                getPresenter().markers.remove(indexes.get(i));
                getPresenter().markers.set(indexes.get(i), addRecordMarker(
                        points.get(i), changeIcon ? MARKER_KIND_RED : MARKER_KIND_NORMAL, indexes.get(i)));
            }
        }
    }

    /**
     * Maps the index through indexMap to a point index and redraws the marker at that position. A
     * point without an entry in speedLimitMap gets the SPEED kind, and one with an entry gets
     * GREY. Nothing happens when there is no mapping or the point index is outside points.
     */
    public final void refreshMarker(int index) {
        Integer pointIndex = getPresenter().indexMap.get(index);
        if (pointIndex != null && pointIndex < getPresenter().points.size()) {
            int color = getPresenter().speedLimitMap.get(pointIndex) == null ? MARKER_KIND_SPEED :
                    MARKER_KIND_GREY;
            getPresenter().markers.get(pointIndex).remove();
            // The int cast selects List.remove(int), so the removal is by position rather than by
            // object.
            getPresenter().markers.remove((int) pointIndex);
            getPresenter().markers.add(pointIndex, addRecordMarker(getPresenter().points.get(pointIndex), color, pointIndex));
        }

    }


    @Override
    public void onDestroy() {
        // resetState runs first, while the presenter still exists, so the map is cleared before
        // the handler and timer are torn down.
        resetState();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pending handler callbacks and the timer are stopped before super.onDestroyView and the
        // unbind, so neither touches views after they are nulled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Marks the presenter as not navigating, sets navState to 0 and clears the map, without
     * resetting the labels as refreshButtons does. Exceptions are printed and swallowed so
     * destruction can continue. With no presenter it does nothing.
     */
    @Override
    public void resetState() {
        try {
            if (getPresenter() == null) {
                return;
            }
            getPresenter().navigating = false;
            navState = 0;
            clearMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the map from MainActivity on first use; while the activity returns null, the lookup
     * is tried again on the next call.
     */
    public final AMap getAMap() {
        if (map == null) {
            map = getMainActivity().getAMap();
        }
        return map;
    }

    @Override
    public Location getLocation() {
        return getMainActivity().getLocation();
    }

    /**
     * Requires the hosting activity to be a MainActivity and caches the cast result.
     */
    public final MainActivity getMainActivity() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity_();
        }
        return mainActivity;
    }

    public void showDirection(int direction) {
        if (tvDirection == null)
            return;
        tvDirection.setText(direction + "°");
    }

    /**
     * Shows the bearing, the distance and the target point name. A null point leaves the views
     * unchanged. The distance is rounded as in updateMileage and gets its unit appended, so 0.8
     * shows "800m" and 2.5 shows "2.50km".
     */
    @Override
    public void updateNavInfo(double dis, int angle, final TB_point point) {
        if (point == null) {
            return;
        }
        tvNavDirection.setText(angle + "°");
        DecimalFormat df3 = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        dis = Double.parseDouble(df3.format(dis));
        if (dis < 1) {
            mileText = String.valueOf((int) (dis * 1000)) + "m";
        } else {
            mileText = new DecimalFormat("#.00").format(dis) + "km";
        }
        tvNavDis.setText(mileText);
        tvNavDss.setText(point.name != null ? point.name : "");
    }

    /**
     * Area fences get a nearly transparent stroke and a translucent blue fill, and are stored by
     * string fence id and in fencePolygons. Way fences are added as passed into wayPolygons.
     * Forbid fences are stored by Long fence id in fenceIndexes and fenceIdPolygons. Any other
     * type is ignored.
     */
    @Override
    public void addFencePolygon(PolygonOptions polygonOptions, FenceIndex item, int type) {
        if (type == FenceConstants.FENCE_KIND_AREA) {
            polygonOptions.strokeWidth(10)
                    .strokeColor(fenceStrokeColor)
                    .fillColor(Color.argb(50, 5, 5, 130))
                    .zIndex(1);
            getPresenter().fenceIndexMap.put(item.getFenceId() + "", item);
            getPresenter().fencePolygons.add(getAMap().addPolygon(polygonOptions));
        } else if (type == FenceConstants.FENCE_KIND_WAY) {
            getPresenter().wayPolygons.add(getAMap().addPolygon(polygonOptions));
        } else if (type == FenceConstants.FENCE_KIND_FORBID) {
            getPresenter().fenceIndexes.put(item.getFenceId(), item);
            Logger.d("id-----:" + item.getFenceId());
            getPresenter().fenceIdPolygons.put(item.getFenceId(), getAMap().addPolygon(polygonOptions));
        }
    }

    /**
     * Tests containment by adding an invisible temporary polygon to the map, asking it whether it
     * contains the target, and removing it again before returning.
     */
    @Override
    public boolean isPointInFence(List<LatLng> points, LatLng target) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng point : points) {
            polygonOptions.add(point);
        }
        polygonOptions.visible(false);
        Polygon polygon = getAMap().addPolygon(polygonOptions);
        boolean contains = polygon.contains(target);
        polygon.remove();
        return contains;
    }

    /**
     * The marker is always added to the map, but only type 2 points are appended to the
     * presenter's markers list, so positions in that list count only type 2 points.
     */
    @Override
    public void addMarker2(TB_point point, int kind, int index) {
        Marker marker = addRecordMarker(point, kind, index);
        showMarkerOnMain(marker);
        if (point.type == 2) {
            getPresenter().markers.add(marker);
        }
    }

    public final void showMarkerOnMain(Marker marker) {
        if (getMainActivity() != null) {
            getMainActivity().showMarker(marker);
        }
    }

    @Override
    public String getStringById(int id) {
        return getString(id);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles dialog callbacks by id. exit_cx goes through btnEnd, so it obeys that button's
     * visibility and click guard. btn_end ends the drive: refreshButtons with state 0 tears down
     * the timer and map before the presenter's endNavigation runs and MainActivity gets status 0.
     * tip_act_error1 only refreshes with the current state and notifies MainActivity.
     */
    @Override
    public void onExitAction(int dialogId, Object dialogExtra) {
        if (dialogId == R.id.exit_cx) {
            btnEnd.performClick();
        } else if (dialogId == R.id.btn_end) {
            navState = 0;
            refreshButtons();
            getPresenter().endNavigation();
            notifyMainActivity(0);
        } else if (dialogId == R.id.check_exist) {
            // The extra must be a JsonObject with "name" and "id" fields; the id string is parsed
            // as an int, and a non-numeric id throws NumberFormatException.
            JsonObject jsonObject = (JsonObject) dialogExtra;
            String name = jsonObject.get("name").getAsString();
            String pointId = jsonObject.get("id").getAsString();
            onExistCheck(Integer.parseInt(pointId), name);
        } else if (dialogId == R.id.tip_act_error1) {
            refreshButtons();
            if (getMainActivity() != null) {
                notifyMainActivity(0);
            }
        }
    }
}
