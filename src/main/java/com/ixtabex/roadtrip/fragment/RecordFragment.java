/*
 * Runs the route-recording screen as a three-state machine held in recordState (idle, recording,
 * paused). Button clicks in onViewClicked move it between states, and so do the NavConfig
 * presenter's calls through the RecordView methods. The presenter owns the shared recording data:
 * recorded points, their markers, fence polygons, fence index, saved route and route name. This
 * fragment draws those onto the AMap it borrows from MainActivity and keeps the buttons, timer,
 * speed and mileage text in step. Confirm, save, action, tip and point-info dialogs report back
 * through onConfirmAction, onActionSelected, handleSaveAction, handleConfirm, onSaveConfirmed and
 * onPointAction. Those handlers may chain into further dialogs before anything is saved or ended.
 * createContentView must bind the views before initViews touches them. A one-second Rx interval
 * posts PointTimerTask to the UI thread while a timer is active.
 */
package com.ixtabex.roadtrip.fragment;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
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

import android.app.Dialog;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import c.s.a.a.b.NavConfig;
import c.s.a.a.c.RecordView;
import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import c.s.a.f.PointInfoDialog;
import c.s.a.f.RouteSaveDialog;
import c.s.a.g.DelayedStartTask;
import c.s.a.g.ConfirmDialogListener;
import c.s.a.g.DialogDismissListener;
import c.s.a.g.FenceSwitchListener;
import c.s.a.g.PointTimerTask;
import c.s.a.g.SyncTask;
import c.s.a.g.TipDialogListener;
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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.google.gson.JsonObject;
import com.module.uiframe.view.fragment.impl.ProgressFragment;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.model.bean.event.ReLoadLineEvent;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.common.LimitSpeedType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements RecordView so the presenter can read state and push updates back. The two dialog
 * listener interfaces let RouteSaveDialog and PointInfoDialog return their results to
 * onSaveConfirmed and onPointAction.
 */
public class RecordFragment extends ProgressFragment<NavConfig> implements RecordView, View.OnClickListener, RouteSaveDialog.RouteSaveListener, PointInfoDialog.PointInfoListener {
    public Unbinder unbinder = null;

    /**
     * Checked state comes from shared preferences in initFenceForbidSwitch; later toggles are
     * handled by FenceSwitchListener.
     */
    @BindView(R.id.iv_fench_forbid)
    public CheckBox ivfenchForbid;

    @BindView(R.id.tv_fench_forbid)
    public TextView tvFenchForbid;


    @BindView(R.id.tv_over_speed)
    public TextView tvOverSpeed;

    @BindView(R.id.ll_over_speed)
    public LinearLayout llOverSpeed;

    @BindView(R.id.ll_fench_forbid)
    public LinearLayout llFenchForbid;

    @BindView(R.id.tv_speed)
    public TextView tvSpeed;


    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_totalMile)
    public TextView tvTotalMile;

    @BindView(R.id.tv_direction)
    public TextView tvDirection;
    @BindView(R.id.tv_totalMile_label)
    public TextView tvTotalMileLabel;

    @BindView(R.id.btn_startRecord)
    public Button btnStartRecord;

    @BindView(R.id.btn_end)
    public Button btnEnd;

    @BindView(R.id.btn_save)
    public Button btnSave;

    @BindView(R.id.btn_location)
    public Button btnLocation;

    @BindView(R.id.btn_po)
    public Button btnPo;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.iv_center)
    public ImageView ivCenter;
    public AMap aMap;

    /**
     * Starts at 0 and is compared everywhere against the NavConfig state constants.
     * setRecordState, handleSaveAction and handleConfirm write it directly without refreshing the
     * buttons.
     */
    public int recordState = 0;
    /**
     * Each colour stays -1 until initColors fills it. greenColor becomes the route polyline colour
     * and fenceStrokeColor the fence outline.
     */
    public int greenColor = -1;
    public int greyColor = -1;
    public int overlayColor = -1;
    public int fenceStrokeColor = -1;
    public int textColor = -1;
    public int whiteColor = -1;

    public final int STATE_IDLE = 0;
    public final int STATE_RECORDING = 1;
    public final int STATE_PAUSED = 2;
    public RouteSaveDialog saveDialog;
    public PolylineOptions polylineOptions;
    public PointInfoDialog pointInfoDialog;
    public Polyline routePolyline;
    /**
     * Null means no interval is running. The resume paths in onViewClicked and startRecording call
     * startTimer only when this is null, so an interval left running through a pause simply
     * carries on.
     */
    public Disposable timerDisposable;
    /**
     * Created on the first showActionDialog call. It is searched by actionId both to suppress
     * duplicate dialogs and to find the one dismissDialog should close.
     */
    public List<ActionDialog> dialogs;
    public MainActivity mainActivity;
    public Context context;
    public ConfirmDialog confirmDialog;
    public MarkerOptions markerOptions;
    public Animation markerAnimation;
    /**
     * Mirrors the persisted forbid-fence flag and is copied into FenceSettings.store when the
     * switch is initialised.
     */
    public boolean fenceForbidden = false;

    /**
     * Updated in recordPoint from TimeUtils.getTimeStamp().
     */
    public long lastPointTime; //上次打点时间
    /**
     * Stamped at the end of initViews. onViewClicked ignores any click that arrives less than 1500
     * ms after this time.
     */
    public long startTime = 0;

    /**
     * 获取提示dialog
     */
    public static TipDialog getTipDialog(RecordFragment recordFragment) {
        return recordFragment.tipDialog;
    }

    /**
     * 获取recordState
     */
    public static int getRecordState(RecordFragment recordFragment) {
        return recordFragment.recordState;
    }

    @Override
    public int getStateCode() {
        return recordState;
    }

    @Override
    public void stopTracking() {
        if (getMainActivity() != null) {
            getMainActivity().stopTracking();
        }
    }


    /**
     * 清除地图
     */
    public void clearRouteOverlays() {
        if (getPresenter() == null) {
            return;
        }

        // Dropping the accumulated options makes the next addRoutePoint start a new line instead
        // of redrawing the old vertices.
        polylineOptions = null;
        if (this.routePolyline != null) {
            this.routePolyline.remove();
        }

        // Markers must be taken off the map one by one before the map is cleared. Otherwise they
        // would stay drawn with no reference left to remove them.
        HashMap<Integer, Marker> markerHashMap = getPresenter().pointMarkers;
        for (Object i : markerHashMap.keySet()) {
            Marker m = markerHashMap.get(i);
            if (m != null) {
                m.remove();
            }
        }
        // Clearing points as well means showPointInfo can no longer resolve old points to their
        // stored instances.
        getPresenter().pointMarkers.clear();
        getPresenter().points.clear();
    }


    public RecordFragment() {
    }


    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        // The context captured here is used to construct every dialog later, so no dialog can be
        // created before initViews has run.
        this.context = getActivity_();

        initColors();

        initTipDialog();

        // Here the secondary buttons are hidden with INVISIBLE, which keeps their layout space,
        // while updateButtons uses GONE. onViewClicked only acts on these buttons when they are
        // VISIBLE.
        btnEnd.setVisibility(recordState == NavConfig.STATE_IDLE ? View.INVISIBLE : View.VISIBLE);

        btnLocation.setVisibility(recordState == NavConfig.STATE_IDLE ? View.INVISIBLE : View.VISIBLE);

        btnSave.setVisibility(recordState == NavConfig.STATE_IDLE ? View.INVISIBLE : View.VISIBLE);

        btnPo.setVisibility(recordState == NavConfig.STATE_IDLE ? View.INVISIBLE : View.VISIBLE);

        initFenceForbidSwitch();

        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    /**
     * 处理保存行为
     */
    public void handleSaveAction(int actionId, String name) {
        getPresenter().routeName = name;
        // The ending actions (btn_end, finish_record_again, sure_end_save_end, sure_end_save_new)
        // set the state to idle before calling saveRoute and endRecording(true), so getStateCode
        // already reports idle while those calls run. saveRoute gets true only for
        // sure_end_save_new and btn_save_new; btn_save and conf_btn_save_cancel save without
        // ending.
        if (actionId == R.id.btn_end) {//结束记录
            recordState = NavConfig.STATE_IDLE;

            getPresenter().saveRoute(name, false);
            getPresenter().endRecording(true);
        } else if (actionId == R.id.finish_record_again) {//结束记录
            recordState = NavConfig.STATE_IDLE;

            getPresenter().saveRoute(name, false);
            getPresenter().endRecording(true);
        } else if (actionId == R.id.btn_save) {
            getPresenter().saveRoute(name, false);
        } else if (actionId == R.id.sure_end_save_new) {//结束记录
            recordState = NavConfig.STATE_IDLE;

            getPresenter().saveRoute(name, true);
            getPresenter().endRecording(true);
        } else if (actionId == R.id.btn_save_new) {
            getPresenter().saveRoute(name, true);
        } else if (actionId == R.id.conf_btn_save_cancel) {
            getPresenter().saveRoute(name, false);
        } else if (actionId == R.id.sure_end_save_end) {//结束记录
            recordState = NavConfig.STATE_IDLE;
            getPresenter().saveRoute(name, false);
            getPresenter().endRecording(true);
        }
    }

    @Override
    public void createPresenter() {
        // The presenter must exist before the delayed task fires. The Handler is bound to the
        // looper of the thread calling createPresenter, so DelayedStartTask runs there after 3000
        // ms.
        setPresenter(new NavConfig(getActivity_(), this));
        new Handler().postDelayed(new DelayedStartTask(this), 3000L);
    }


    /**
     * Writes the value with a degree sign, for example 90 becomes "90°". It is skipped while the
     * view is unbound.
     */
    public void setDirectionText(int direction) {
        if (tvDirection != null) {
            tvDirection.setText(direction + "°");
        }
    }

    public void showPointInfo(TB_point pointModel) {
        // The dialog is built once and reused. Its listener is this fragment, so edits come back
        // through onPointAction.
        if (pointInfoDialog == null) {
            pointInfoDialog = new PointInfoDialog(context);
            pointInfoDialog.setListener(this);
        }
        // indexOf matches by TB_point.equals. When an equal point is already in the presenter's
        // list, that stored instance is shown instead of the argument; -1 keeps the argument.
        int index = getPresenter().points.indexOf(pointModel);
        if (index != -1) {
            pointModel = getPresenter().points.get(index);
        }
        pointInfoDialog.show(pointModel, getPresenter().getPointDescription(pointModel), getPresenter().getRouteDescription(), getPresenter().getPointExtra(pointModel));
    }

    /**
     * 围栏功能 初始化
     */
    public final void initFenceForbidSwitch() {
        // setChecked runs before the listener is attached, so restoring the saved value does not
        // fire FenceSwitchListener.
        this.fenceForbidden = SharedPreferenceUtil.getBoolean("V_FORBID_FENCH");
        ivfenchForbid.setChecked(fenceForbidden);
        FenceSettings.store.put(FenceSettings.forbidFenceKey, this.fenceForbidden);
        ivfenchForbid.setOnCheckedChangeListener(new FenceSwitchListener(this));
    }

    @Override
    public String getDuration() {
        return tvTime.getText().toString();
    }

    @Override
    public Location getLocation() {
        // Delegates to MainActivity. Callers in this class treat a null result or a latitude of
        // exactly 0.0 as having no fix.
        return getMainActivity().getLocation();
    }

    /**
     * 清除围栏
     */
    public final void clearFences() {
        // Removes each fence polygon from the map, then empties the list and the fence index map
        // and resets selectedFence to -1. Polygons in forbiddenFencePolygons are left as they are.
        List<Polygon> polygons = getPresenter().fencePolygons;
        for (int i = 0; i < polygons.size(); i++) {
            Polygon p = polygons.get(i);
            p.remove();
        }
        polygons.clear();
        getPresenter().fenceIndexMap.clear();
        getPresenter().selectedFence = -1;
    }

    @Override
    public void clearRoute() {
        // Only the drawn line is removed and polylineOptions is kept. The next addRoutePoint
        // therefore redraws all earlier vertices plus the new one.
        if (this.routePolyline != null) {
            this.routePolyline.remove();
        }
    }

    /**
     * 获取map
     */
    public final AMap getMap() {
        // Fetches the map from MainActivity on first use and caches it for later calls.
        if (aMap == null) {
            aMap = getMainActivity().getMap();
        }
        return aMap;
    }

    /**
     * 获取currentMarker
     */
    public final Marker getCurrentMarker() {
        if (getMainActivity() != null) {
            return getMainActivity().getCurrentMarker();
        }
        return null;
    }

    @Override
    public void handleConfirm(int actionId) {
        if (actionId == R.id.exit_cx) {
            getPresenter().exitRecording();
        } else if (actionId == R.id.finish_record_again) {//结束记录
            recordState = NavConfig.STATE_IDLE;
            getPresenter().endRecording(true);
        } else if (actionId == R.id.btn_end) {//结束记录
            recordState = NavConfig.STATE_IDLE;
            getPresenter().endRecording(true);
        } else if (actionId == R.id.sure_end_save_new) {//结束记录
            recordState = NavConfig.STATE_IDLE;
            getPresenter().endRecording(true);
        } else if (actionId == R.id.sure_end_save_end) {//结束记录
            recordState = NavConfig.STATE_IDLE;
            getPresenter().endRecording(true);
        }
    }

    /**
     * 获取mainActivity
     */
    public final MainActivity getMainActivity() {
        // The cast result is cached, so later calls return the same activity even if getActivity
        // would now return null.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        return mainActivity;
    }

    /**
     * 初始化提示dialog
     */
    public TipDialog tipDialog;

    /**
     * The tip dialog is created only once. TipDialogListener receives this fragment to route the
     * dialog's callbacks back.
     */
    public final void initTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(context);
            tipDialog.setCallback(new TipDialogListener(this));
        }
    }

    @Override
    public void showStartFenceTip(String tip) {
        // Going through showActionDialog with the tip_start_fench id means a second tip is dropped
        // while the first is still listed.
        showActionDialog(R.id.tip_start_fench, tip, null);
    }

    /**
     * 初始化颜色
     */
    public final void initColors() {
        Resources res = getResources();
        greenColor = res.getColor(R.color.green_dark);
        greyColor = res.getColor(R.color.grey_normal);
        textColor = res.getColor(R.color.text_f3);
        whiteColor = res.getColor(R.color.white_30);

        // Alpha values are out of 255: 15 gives about 6% opacity for the purple overlay, and 50
        // gives about 20% for the near-black fence outline.
        overlayColor = Color.argb(15, 80, 10, 180);
        fenceStrokeColor = Color.argb(50, 1, 1, 1);
    }

    @Override
    public void pauseRecording() {
        // The timer is not disposed here. Resuming from a pause only starts a new interval if
        // timerDisposable is null.
        recordState = NavConfig.STATE_PAUSED;

        updateButtons();

        getPresenter().pause();
    }

    /**
     * 重置记录
     */
    public void resetRecording() {
        // Deactivates the presenter through both setActive(false) and its active field, then
        // clears fences and route overlays and stops the timer. recordState and the buttons are
        // not changed here.
        if (getPresenter() != null) {
            getPresenter().setActive(false);
            getPresenter().active = false;
        }

        clearFences();
        clearRouteOverlays();
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }


    /**
     * Reset to 0 each time startTimer runs.
     */
    public int timerTicks = 0;

    /**
     * Any previous interval is disposed first, so at most one is running at a time.
     */
    public final void startTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        timerTicks = 0;
        // Observable.interval emits 0, 1, 2 and so on, the first one second after subscribing.
        // Each tick value is handed to a new PointTimerTask run on the UI thread.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> getActivity_().runOnUiThread(new PointTimerTask(this, l)));
    }


    @Override
    public void onDestroy() {
        // The timer is disposed in both onDestroyView and onDestroy; the null check makes the
        // second disposal a no-op.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.btn_end, R.id.btn_location, R.id.btn_po, R.id.btn_save, R.id.btn_startRecord})
    public void onViewClicked(View view) {
        // For example, a click 1000 ms after initViews only shows the "initialising" toast, while
        // one at 1600 ms is handled.
        if (System.currentTimeMillis() - this.startTime < 1500) {//初始化后1.5秒内不响应按钮
            ToastUtil.show("初始化中,请稍后...");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_end:// 结束记录
                if (btnEnd.getVisibility() != View.VISIBLE) return;

                // With no unsaved changes and at least one point, the recording ends at once.
                // Otherwise a confirm dialog opens: sure_end when the route already has a database
                // id, finish_record when it does not. The two dialogs list their buttons in
                // opposite order.
                if (!getPresenter().changed && getPresenter().pointCount > 0) {
                    recordState = NavConfig.STATE_IDLE;
                    getPresenter().endRecording(true);
                } else {
                    if (getPresenter().savedRoute != null && getPresenter().savedRoute._id != 0) {
                        showDialog(R.id.sure_end, "", "是否要结束路线记录?", "继续记录", "结束记录", null);
                    } else {
                        showDialog(R.id.finish_record, "", "是否要结束路线记录?", "结束记录", "继续记录", null);
                    }
                }
                break;
            case R.id.btn_location:
                if (btnLocation.getVisibility() != View.VISIBLE) return;

                // Re-enables follow mode before moving, so the map keeps tracking the position
                // afterwards.
                getMainActivity().setFollowLocation(true);
                getMainActivity().moveToLocation();
                break;
            case R.id.btn_po:

                if (btnPo.getVisibility() != View.VISIBLE) return;

                // Marking a point needs three things: the static noLocationshown flag must be
                // clear, the location must be non-null with a non-zero latitude, and recording
                // must be active. Action dialog 10 asks the user to resume first.
                if (MainPresenter.noLocationshown) {
                    ToastUtil.show("当前位置信息获取不到,无法标记");
                    return;
                }

                if (getLocation() == null || getLocation().getLatitude() == 0.0) {
                    ToastUtil.show("当前位置不可用,无法标记");
                    return;
                }

                if (this.recordState != NavConfig.STATE_RECORDING) {
                    showActionDialog(10, "请先点击‘继续’按钮,开启记录", null);
                    return;
                }
                // The presenter adds a point with type 2. recordPoint later stores markers of that
                // type in pointMarkers.
                getPresenter().addPoint(2);
                break;
            case R.id.btn_save: //保存
                if (btnSave.getVisibility() != View.VISIBLE) return;
                // A route that already has a database id gets a "save or create new" confirm
                // dialog, which returns as conf_btn_save. A route never saved goes straight to the
                // save dialog.
                if (getPresenter().savedRoute != null && getPresenter().savedRoute._id != 0) { //存储过一次了
                    showDialog(R.id.conf_btn_save, "", "您的路线信息发生变更，是否生成新的路线？", "保存路线", "新路线", null);
                } else {
                    showSaveRouteDialog(R.id.btn_save, getPresenter().routeName, "储存路线", "存储");
                }

                break;
            case R.id.btn_startRecord: //暂停/开始/继续
                // Recording starts only when PermissionChecker.check returns false and a fix with
                // a non-zero latitude exists. Otherwise action dialog 2 reports that there is no
                // location.
                if (recordState == NavConfig.STATE_IDLE) {//开始记录
                    if (!PermissionChecker.check(context, 2, true)) {
                        if (getLocation() != null && getLocation().getLatitude() != 0.0) {
                            getPresenter().start(getLocation());
                            recordState = NavConfig.STATE_RECORDING;

                            startTimer();
                            updateButtons();
                        } else {
                            showActionDialog(2, "当前没有位置信息,无法开始记录", null);
                        }
                    }
                } else if (recordState == NavConfig.STATE_RECORDING) {//暂停
                    pauseRecording();
                } else if (recordState == NavConfig.STATE_PAUSED) {//继续
                    // Resume reuses the interval left running by pauseRecording and only starts
                    // one if none exists.
                    recordState = NavConfig.STATE_RECORDING;
                    if (timerDisposable == null) {
                        startTimer();
                    }
                    getPresenter().resume();
                    updateButtons();
                }

                break;
            default:
        }
    }


    @Override
    public void updateButtons() {
        // The start button's label and background follow the state. The bottom bar is hidden while
        // recording and shown again on idle; the paused state leaves it as it was.
        if (recordState == NavConfig.STATE_RECORDING) { //记录中状态
            btnStartRecord.setText("暂停");
            btnStartRecord.setBackgroundResource(R.drawable.bg_zanting);
            getMainActivity().setBottomBarVisibility(View.GONE);

        } else if (recordState == NavConfig.STATE_PAUSED) { //暂停中状态
            btnStartRecord.setText("继续");
            btnStartRecord.setBackgroundResource(R.drawable.bg_gono);

        } else { //待记录状态
            btnStartRecord.setText("开始记录");
            btnStartRecord.setBackgroundResource(R.drawable.bg_oricle_blue);
        }

        btnEnd.setVisibility(recordState == NavConfig.STATE_IDLE ? View.GONE : View.VISIBLE);
        btnLocation.setVisibility(recordState == NavConfig.STATE_IDLE ? View.GONE : View.VISIBLE);
        btnSave.setVisibility(recordState == NavConfig.STATE_IDLE ? View.GONE : View.VISIBLE);
        btnPo.setVisibility(recordState == NavConfig.STATE_IDLE ? View.GONE : View.VISIBLE);
        // Returning to idle wipes the drawn route and resets the time to "00:00" and the mileage
        // to "0" m. The mileage text size is set to 8 dp converted to pixels.
        if (recordState == NavConfig.STATE_IDLE) {
            clearRouteOverlays(); //清除路线
            //底部信息修改
            tvTime.setText("00:00");
            tvTotalMile.setText("0");
            tvTotalMileLabel.setText("m");
            tvTotalMile.setTextSize(TypedValue.COMPLEX_UNIT_PX, PXUtil.dip2px(8));
            getMainActivity().setBottomBarVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startRecording() {
        // Unlike the start button, this presenter-driven path switches to recording even without a
        // fix and only warns afterwards through action dialog 2.
        recordState = NavConfig.STATE_RECORDING;
        if (timerDisposable == null) {
            startTimer();
        }
        getPresenter().resume();
        updateButtons();
        if (getLocation() == null || getLocation().getLatitude() == 0.0) {
            showActionDialog(2, "当前没有位置信息,无法开始记录", null);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen here, before initViews reads the @BindView fields.
        View v = inflater.inflate(R.layout.fragment_record, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    public View markerView = null;

    /**
     * index picks the icon: 0 grey, 2 yellow, 1 and anything else the default. The point is
     * converted with GPSConverterUtils before placing, and the snippet holds createTime, "&&",
     * then the point as JSON.
     */
    public final Marker createPointMarker(TB_point point, int index) {
        Drawable bitmap = null;
        switch (index) {
            case 0:
                bitmap = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case 1:
                bitmap = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case 2:
                bitmap = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            default:
                bitmap = getResources().getDrawable(R.drawable.ic_marker);
        }

        //打点
        markerOptions = new MarkerOptions();
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        markerOptions.position(new LatLng(coordinate.getLat(), coordinate.getLon()));
        markerOptions.title(point.name).snippet(point.createTime + "&&" + JsonUtil.getJson(point));
        markerOptions.draggable(false);

        //自定义view
        markerView = ViewGroup.inflate(getActivity_(), R.layout.map_markerview, null);
        TextView tvMark = (TextView) markerView.findViewById(R.id.tv_mark);
        tvMark.setText(point.name == null ? "" : point.name);
        ImageView img = (ImageView) markerView.findViewById(R.id.img_marker);
        img.setImageDrawable(bitmap);

        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        markerOptions.setFlat(false);

        // Each call overwrites the shared markerOptions, coordinate, markerView and currentMarker
        // fields. Attaching the point with setObject lets marker handlers get the TB_point back.
        currentMarker = getMap().addMarker(markerOptions);
        currentMarker.setObject(point);

        // Rotates from the marker's current angle to the same angle over animDuration milliseconds
        // with a linear interpolator.
        markerAnimation = new RotateAnimation(currentMarker.getRotateAngle(), currentMarker.getRotateAngle(), 0, 0, 0);
        markerAnimation.setDuration(animDuration);
        markerAnimation.setInterpolator(new LinearInterpolator());
        currentMarker.setAnimation(markerAnimation);
        return currentMarker;

    }

    /**
     * routeName 路线名称
     *
     * @param actionId
     * @param routeName
     */
    @Override
    public void onSaveConfirmed(int actionId, String routeName) {
        // The save itself is handled first; then the keyboard opened by the name field in
        // saveDialog is hidden.
        handleSaveAction(actionId, routeName);
        hideKeyboard(saveDialog);
    }


    public Marker currentMarker;
    public GPS coordinate = null;

    public int mode = 0;

    /**
     * The point's marker is removed and redrawn only when the point is not type 3 and
     * already has an entry in pointMarkers, which is then replaced by the new marker. Exceptions
     * are printed and swallowed.
     */
    public final void refreshMarker(TB_point point) {
        try {
            if (point.type != 3) {
                Marker marker0 = getPresenter().pointMarkers.get(point._id);
                if (marker0 != null) {
                    marker0.remove();
                    try {
                        // The marker is always rebuilt with icon index 1, the default marker, and
                        // becomes the activity's current marker.
                        Marker m = createPointMarker(point, 1);
                        setCurrentMarker(m);
                        getPresenter().pointMarkers.put(point._id, m);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 添加线
     */
    @Override
    public void addRoutePoint(LatLng point) {
        // The options are created on the first point: width 10, greenColor, z-index 1.
        if (polylineOptions == null) {
            polylineOptions = new PolylineOptions().width(10).color(greenColor).zIndex(1);
        }
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        LatLng origin = new LatLng(coordinate.getLat(), coordinate.getLon());

        polylineOptions.add(origin);
        if (this.routePolyline != null) {
            this.routePolyline.remove();
        }
        // The whole line is removed and re-added from the accumulated options on every point. For
        // example, the third call draws a polyline with all three converted vertices.
        this.routePolyline = getMap().addPolyline(polylineOptions);

    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void recordPoint(TB_point pointModel) { //打点
        // A marker is drawn for every point type, including type 3. Only types 1 and 2 are kept in
        // pointMarkers, so a type-3 marker is neither removed by clearRouteOverlays nor redrawn by
        // refreshMarker.
        Marker marker0 = createPointMarker(pointModel, 1);
        setCurrentMarker(marker0);
        if (pointModel.type == 3) {//起点

        } else if (pointModel.type == 2) {
            getPresenter().pointMarkers.put(pointModel._id, marker0);
        } else if (pointModel.type == 1) {
            getPresenter().pointMarkers.put(pointModel._id, marker0);
        }
        lastPointTime = TimeUtils.getTimeStamp();
    }

    @Override
    public void showMileage(double i) {
        // The first format uses US symbols so its output, which has no leading zero (for example
        // ".25"), can be parsed back by Double.parseDouble. The value is rounded to two decimals
        // before the unit is chosen: 0.996 becomes 1.00 and is shown in km.
        DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        String mileStr = df.format(i);
        double miles = Double.parseDouble(mileStr);

        String nameStr = "";
        // Below 1 the value is shown in metres: 0.2468 formats to ".25", parses to 0.25 and is
        // displayed as 250 m.
        if (miles < 1) {
            int m = (int) (miles * 1000);
            nameStr = String.valueOf(m);
            tvTotalMileLabel.setText("m");
        } else {
            // This format uses the device's default locale, so the decimal separator may differ;
            // 3.2 is shown as "3.20" km.
            DecimalFormat mKM = new DecimalFormat("#.00");
            nameStr = String.valueOf(mKM.format(miles));
            tvTotalMileLabel.setText("km");
        }
        Logger.d(tvTotalMile.getId() + ",mileStr===>" + nameStr);
        tvTotalMile.setText(nameStr);
    }


    /**
     * Does nothing when the fragment is not attached.
     */
    public final void setCurrentMarker(Marker newMarker) {
        if (getMainActivity() != null) {
            getMainActivity().setCurrentMarker(newMarker);
        }
    }

    /**
     * 点信息修改
     */
    @Override
    public void updatePointInfo(TB_point pointModel) {
        // Only acts when the activity has a current marker. Its title and snippet get the new
        // values (same "createTime&&JSON" layout as createPointMarker), its info window is closed,
        // and the point's stored marker is redrawn.
        if (getCurrentMarker() != null) {
            Marker cMarker = getCurrentMarker();

            cMarker.setTitle(pointModel.name);
            cMarker.setSnippet(pointModel.createTime + "&&" + JsonUtil.getJson(pointModel));
            cMarker.hideInfoWindow();
            refreshMarker(pointModel);
        }
    }

    /**
     * Used as the marker animation duration in createPointMarker.
     */
    public long animDuration = 1000; //动画时长毫秒数


    /**
     * One ConfirmDialog is created lazily and reused. The payload f is handed to the dialog with
     * the actionId; askSyncFence's perimeter is read back from f in onActionSelected.
     */
    public void showDialog(int actionId, String title, String msg, String btn1, String btn2, Object f) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setCallback(new ConfirmDialogListener(this));
        }
        confirmDialog.show(actionId, title, msg, btn1, btn2, f);
    }

    public final void showSaveRouteDialog(int actionId, String routeName, String btn1, String btn2) {
        // Returns without showing anything when there is no location. A new dialog is built each
        // time from the current timer text, the mileage number without its unit, and the altitude
        // and coordinates of the fix.
        if (getLocation() == null) {
            return;
        }
        saveDialog = new RouteSaveDialog(context);
        saveDialog.show(actionId, tvTime.getText().toString(), tvTotalMile.getText().toString(), String.valueOf(getLocation().getAltitude()), new com.amap.api.maps.model.LatLng(getLocation().getLatitude(), getLocation().getLongitude()), routeName, btn1, btn2);
        saveDialog.setListener(this);
    }

    /**
     * @param speed 速度
     */
    @Override
    public void showSpeed(double speed) {
        // Rounds down before display, so 42.9 shows as "42". Skipped while the view is unbound.
        if (tvSpeed != null) {
            tvSpeed.setText(String.valueOf((int) Math.floor(speed)));
        }
    }

    @Override
    public void dismissDialog(int actionId) {
        // Only the first listed dialog with the matching actionId is dismissed.
        if (dialogs != null && dialogs.size() > 0) {
            for (int i = 0; i < dialogs.size(); i++) {
                ActionDialog d = dialogs.get(i);
                if (d.actionId == actionId) {
                    d.dismiss();
                    break;
                }
            }
        }
    }



    @Override
    public void showActionDialog(int actionId, String msg, Object f) {
        // Any dialog already in the list with the same actionId blocks a new one. The list is not
        // pruned here; DialogDismissListener receives this fragment when a dialog closes.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        for (int i = 0; i < dialogs.size(); i++) {
            ActionDialog d = dialogs.get(i);
            if (d.actionId == actionId) {
                return;
            }
        }
        ActionDialog dialog = new ActionDialog(context);
        dialog.show(actionId, msg, f);
        this.dialogs.add(dialog);
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    @Override
    public void setTime(String timeStr) {
        tvTime.setText(timeStr);
    }

    /**
     * For btn_save and btn_end the saved route's stored name is reused, so savedRoute must be
     * non-null there. conf_btn_save, finish_record and sure_end_save open the save dialog under
     * follow-up ids that handleSaveAction maps to save-only, save-and-end, and save-and-end
     * respectively. goon_draw expects f to be a list of LatLng.
     */
    public void onConfirmAction(int actionId, Object f) {
        if (actionId == R.id.goon_draw) {
            getPresenter().continueDrawing((List<com.amap.api.maps.model.LatLng>) f);
        } else if (actionId == R.id.conf_btn_save) {
            showSaveRouteDialog(R.id.conf_btn_save_cancel, getPresenter().routeName, "储存路线", "存储");
        } else if (actionId == R.id.btn_save) {
            handleSaveAction(R.id.btn_save, getPresenter().savedRoute.name);
        } else if (actionId == R.id.btn_end) {//结束记录
            handleSaveAction(R.id.btn_end, getPresenter().savedRoute.name);
        } else if (actionId == R.id.finish_record) {//结束记录
            showSaveRouteDialog(R.id.finish_record_again, getPresenter().routeName, "储存路线", "存储");
        } else if (actionId == R.id.sure_end_save) {//结束记录
            showSaveRouteDialog(R.id.sure_end_save_end, getPresenter().routeName, "储存路线", "存储");
        }
    }

    @Override
    public void onFenceDrawn(PolygonOptions options, FenceIndex index, int mode) {
        if (mode == NavConfig.MODE_FENCE) { //绘制围栏
            options.strokeWidth(10).strokeColor(fenceStrokeColor).fillColor(Color.argb(50, 5, 5, 130)).zIndex(1);
            getPresenter().fenceIndexMap.put(index.getFenceId() + "", index);
            getPresenter().fencePolygons.add(getMap().addPolygon(options));
        } else if (mode == NavConfig.MODE_FORBIDDEN_FENCE) {
            getPresenter().forbiddenFencePolygons.add(getMap().addPolygon(options));
        }
    }

    @Override
    public void askSyncFence(long perimeter) {
        // The long perimeter is narrowed to int and passed as the payload that the syn_all_fench
        // branch of onActionSelected casts back.
        showDialog(R.id.syn_all_fench, "提示", "确定同步全程围栏半径为" + perimeter + "米？", "取消", "确定", (int) perimeter);
    }

    @Override
    public void showMessage(String message) {
        // A tip already showing is dismissed and re-shown with the new text, so messages replace
        // each other instead of stacking. Nothing happens if initTipDialog has not run.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show(1, message, null);
        }

    }

    @Override
    public void updateLoadingState(boolean s, boolean loading) {
        // Only the loading flag is passed to SyncTask, which runs on the UI thread.
        getActivity_().runOnUiThread(new SyncTask(this, loading));
    }

    /**
     * The branches here often lead to the opposite outcome from the same ids in onConfirmAction.
     * For an already-saved route, sure_end leads to the sure_end_save dialog. onConfirmAction then
     * saves over the route and ends, while this method saves it as a new route and ends. btn_save
     * and btn_end open the save dialog with an empty name here.
     */
    public void onActionSelected(int actionId, Object f) {
        if (actionId == R.id.iv_info_del) {
            TB_point p = (TB_point) f;
            // Deleting the start point (type 3) deletes the whole route and stops tracking; any
            // other point is deleted on its own.
            if (p.type == 3) { //删除起点 删除路线(起点)
                getPresenter().deleteRoute(p);
                stopTracking();
            } else {
                getPresenter().deletePoint(p);
            }
        } else if (actionId == R.id.exit_cx) {
            // Simulates a press of the End button, so the 1500 ms guard and the visibility check
            // in onViewClicked still apply.
            btnEnd.performClick();
        } else if (actionId == R.id.goon_draw) {//继续绘制
            ReLoadLineEvent event = new ReLoadLineEvent();
            TB_route r = new TB_route();
            r._id = 0;
            event.route = r;
            getPresenter().reLoadLine(event);
        } else if (actionId == R.id.conf_btn_save) {
            showSaveRouteDialog(R.id.btn_save_new, "", "储存路线", "存储");
        } else if (actionId == R.id.btn_save) {
            showSaveRouteDialog(R.id.btn_save, "", "储存路线", "存储");
        } else if (actionId == R.id.btn_end) {//结束记录
            showSaveRouteDialog(R.id.btn_end, "", "储存路线", "存储");
        } else if (actionId == R.id.check_exist) {
            // f is expected to hold string fields "id" and "name". The id is parsed as an int and
            // used as the action id for handleSaveAction.
            JsonObject j = (JsonObject) f;
            handleSaveAction(Integer.parseInt(j.get("id").getAsString()), j.get("name").getAsString());
        } else if (actionId == R.id.sure_end) {
            showDialog(R.id.sure_end_save, "", "您的路线信息发生变更，是否生成新的路线？", "保存路线", "新路线", null);
        } else if (actionId == R.id.finish_record) {

        } else if (actionId == R.id.syn_all_fench) {
            // f holds the perimeter from askSyncFence; it is passed with true and -1.
            getPresenter().syncFences((int) f, true, -1);
        } else if (actionId == R.id.sure_end_save) { //结束记录
            showSaveRouteDialog(R.id.sure_end_save_new, "", "储存路线", "存储");
        }
    }


    /**
     * Does nothing if the fragment is detached, the dialog is null or no view in it has focus.
     * Otherwise it hides the soft keyboard for the focused view's window.
     */
    public void hideKeyboard(Dialog focusedActivity) {
        if (getActivity() != null) {
            if (focusedActivity != null) {
                View view = focusedActivity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) (view.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            }
        }

    }

    @Override
    public void onPointAction(TB_point pointModel, int actionId) {
        // The presenter handles the point first; then the keyboard opened in the point dialog is
        // hidden.
        getPresenter().handlePointAction(pointModel, actionId);
        hideKeyboard(pointInfoDialog);
    }

    public void onEmptyCallback() {

    }


    @Override
    public boolean isInsideFence(List<com.amap.api.maps.model.LatLng> ponits, com.amap.api.maps.model.LatLng polylineOptions) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (com.amap.api.maps.model.LatLng l : ponits) {
            polygonOptions.add(l);
        }
        polygonOptions.visible(false);
        Polygon polygon = getMap().addPolygon(polygonOptions);
        boolean rs = polygon.contains(polylineOptions);
        polygon.remove();
        return rs;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSpeedLimit(LimitSpeedType type, double speedLimit) {

        // NONE hides the banner. For ROAD and AREA a limit of 0 leaves the banner as it was. A
        // double limit prints with a decimal, so 60 appears as "60.0".
        switch (type) {
            case NONE:
                llOverSpeed.setVisibility(View.GONE);
                break;
            case ROAD:
                if (speedLimit != 0) {
                    llOverSpeed.setVisibility(View.VISIBLE);
                    // With no current area (areaId -1) the message names the road section;
                    // otherwise the ROAD case also uses the area wording.
                    if (NavConfig.areaId == -1) {
                        tvOverSpeed.setText("您已超速,当前路段限速" + speedLimit + "km/h,请立即减速.");
                        break;
                    }
                    tvOverSpeed.setText("您已超速,当前区域限速" + speedLimit + "km/h,请立即减速.");
                }
                break;
            case AREA:
                if (speedLimit != 0) {
                    llOverSpeed.setVisibility(View.VISIBLE);
                    tvOverSpeed.setText("您已超速,当前区域限速" + speedLimit + "km/h,请立即减速.");
                }
                break;
            default:
                break;
        }

    }


}
