/*
 * Runs the rescue screen. It draws an SOS marker, the recorded track and fence polygons on the map
 * taken from the main activity, and shows elapsed time, mileage and navigation distance and
 * bearing. The presenter owns the point, marker, polygon and fence-map collections, and this
 * fragment both adds overlays to the map and removes them. initViews loads colours, builds the
 * location helper and popup dialog, and starts a one-second timer. Behaviour follows recordState:
 * 11 counts shown time, 12 counts paused seconds, and 0 makes updateRecordButton reset every
 * overlay and readout.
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
import com.module.tools.util.TimeUtils;
import shared.app.core.mvp.presenter.RescuePresenter;
import shared.app.core.mvp.view.RescueView;
import com.ixtabex.roadtrip.dialog.ActionDialog;
import shared.app.core.widget.LocationHelper;
import shared.app.core.widget.PopupDialog2;
import shared.app.core.listener.LocationListener;
import shared.app.core.listener.PopupActionListener;
import shared.app.core.listener.TipDismissListener;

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
import com.module.uiframe.view.fragment.impl.ProgressFragment;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 救援
 */
public class RescueFragment extends ProgressFragment<RescuePresenter> implements RescueView, View.OnClickListener {
    /**
     * These view fields are filled by RescueFragment_ViewBinding when createContentView binds the
     * layout, and set back to null when onDestroyView unbinds it.
     */
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @BindView(R.id.ll_speed)
    public LinearLayout llSpeed;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_totalMile)
    public TextView tvTotalMile;
    @BindView(R.id.tv_totalMile_label)
    public TextView tvTotalMileLabel;
    @BindView(R.id.ll_totalMile)
    public RelativeLayout llTotalMile;
    @BindView(R.id.tv_direction)
    public TextView tvDirection;
    @BindView(R.id.iv_fench_forbid)
    public ImageView ivFenchForbid;
    @BindView(R.id.tv_fench_forbid)
    public TextView tvFenchForbid;
    @BindView(R.id.ll_fench_forbid)
    public LinearLayout llFenchForbid;
    @BindView(R.id.iv_fench_way)
    public ImageView ivFenchWay;
    @BindView(R.id.tv_fench_way)
    public TextView tvFenchWay;
    @BindView(R.id.ll_fench_way)
    public LinearLayout llFenchWay;
    @BindView(R.id.btn_startRecord)
    public Button btnStartRecord;

    @BindView(R.id.tv_nav_dss)
    public TextView tvNavDss;
    @BindView(R.id.ll_nav_dss)
    public LinearLayout llNavDss;
    @BindView(R.id.tv_nav_dis)
    public TextView tvNavDis;
    @BindView(R.id.ll_nav_dis)
    public LinearLayout llNavDis;
    @BindView(R.id.tv_nav_direction)
    public TextView tvNavDirection;
    @BindView(R.id.ll_nav_an)
    public LinearLayout llNavAn;

    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.ll_nav_bar)
    public RelativeLayout llNavBar;
    @BindView(R.id.rl_time)
    public RelativeLayout rlTime;


    /**
     * Built once by initLocationHelper. It stays null until initViews has run.
     */
    public LocationHelper locationHelper ;

    public MainActivity mainActivity ;

    public PopupDialog2 popupDialog ;
    /**
     * Created lazily by showTip. It holds at most one dialog per actionId while dialogs stay in
     * the list.
     */
    public List<ActionDialog> tipDialogs ;

    /**
     * Also stored on the presenter, so clearMapOverlays can remove it through the presenter.
     */
    public Marker rescueMarker ;

    public AMap aMap ;
    /**
     * Holds every track point added so far. It is null after clearMapOverlays and is rebuilt
     * lazily by addTrackPoint or in the reset branch of updateRecordButton.
     */
    public PolylineOptions polylineOptions ;
    /**
     * trackPolyline is replaced on each new point. navPolyline is only removed here, in
     * clearNavOverlays.
     */
    public Polyline trackPolyline, navPolyline ;

    public Context context;
    public Disposable timerDisposable ;

    public final int stateIdle = 0 ;
    public final int stateStarting = 1 ;
    public final int stateRescuing = 2 ;
    public final int stateRouting = 3 ;
    public final int stateFinished = 4 ;

    public int recordStatus = stateIdle;
    public Unbinder unbinder = null;
    /**
     * 11 while recording (the button offers pause), 12 while paused (the button offers continue),
     * and 0 after a reset.
     */
    public int recordState = 0;

    public Handler handler = null;

    /**
     * These stay -1 until initColors reads the colour resources in initViews.
     */
    public int greyTextColor = -1, themeTextColor = -1, greenColor = -1, greyNormalColor = -1, textF3Color = -1,
            white30Color = -1 ;
    public int markerFillColor = -1, fenceStrokeColor = -1 ;

    /**
     * The last WGS-84 to GCJ-02 conversion result. Both addRescueMarker and addTrackPoint
     * overwrite it.
     */
    public GPS coordinate = null;

    public boolean started = false, presenterReady = false ;
    /**
     * Counts timer ticks spent in the paused state (12). startTimer subtracts it from the tick
     * count so pauses don't appear in the shown time.
     */
    public int elapsedSeconds = 0 ;
    public long lastUpdateTime = 0L ;

    public RescueFragment() {

    }

    /**
     * Static accessor for the fragment's helper. It returns null if initViews has not yet run.
     */
    public static LocationHelper getLocationHelper(RescueFragment fragment) {
        return fragment.locationHelper ;
    }

    /**
     * Stores the time on the fragment and returns it unchanged, so a caller can assign and use the
     * value in one expression.
     */
    public static long setLastUpdateTime(RescueFragment fragment, long time) {
        fragment.lastUpdateTime = time ;
        return time ;
    }

    @Override
    public void initViews() {
        // context must be set before initLocationHelper, because it is passed to the
        // LocationHelper constructor. showTip also uses it to build dialogs.
        context = getActivity_() ;
        handler = new Handler() ;

        initColors();
        initLocationHelper();
        initPopupDialog();
        startTimer();
    }

    @Override
    public void initPresenter() {
        setPresenter(new RescuePresenter(getActivity_(), this));
        // Marks that getPresenter now returns a presenter. clearMapOverlays returns early without
        // one.
        presenterReady = true ;
    }

    @Override
    public int getRecordState() {
        return recordState ;
    }

    @Override
    public void onStopRescue() {
        getMainActivity().switchMode(0);
    }

    /**
     * Removes the navigation polyline, navigation and POI markers, and both fence polygon lists
     * from the map, and empties the matching presenter lists. Only poiMarkers is null-checked; the
     * other lists must exist on the presenter.
     */
    public final void clearNavOverlays() {
        llNavBar.setVisibility(View.GONE);
        // 导航
        if ( null != navPolyline ) navPolyline.remove();
        List<Marker> nmarkers = getPresenter().navMarkers ;
        for (int i = 0; i < nmarkers.size(); i++ ) nmarkers.get(i).remove() ;
        getPresenter().navMarkers.clear();
        getPresenter().navPoints.clear();
        // Resets the navigation index so the next route starts at its first point.
        getPresenter().navIndex = 0 ;
        List<Marker> pois = getPresenter().poiMarkers ;
        if ( null != pois ) {
            for ( int i = 0; i < pois.size(); i++) {
                pois.get(i).remove();
            }
            getPresenter().poiMarkers.clear();
        }
        List<Polygon> nbox = getPresenter().styledFencePolygons ;
        for (int i = 0; i < nbox.size(); i++ ) nbox.get(i).remove() ;
        getPresenter().styledFencePolygons.clear();
        List<Polygon> fenches = getPresenter().plainFencePolygons ;
        for (int i = 0; i < fenches.size(); i++ ) fenches.get(i).remove() ;
        getPresenter().plainFencePolygons.clear();
    }

    @Override
    public void clearMapOverlays() {
       // Returns early when no presenter exists yet, because every list cleared below lives on the
       // presenter.
       if ( null == getPresenter() ) return ;
        // 轨迹
        polylineOptions = null ;
        if ( null != trackPolyline ) trackPolyline.remove();
        List<Marker> list = getPresenter().pointMarkers ;
        for (int i = 0; i < list.size(); i++) list.get(i).remove();
        getPresenter().pointMarkers.clear();
        getPresenter().points.clear();
        // nav markers are removed from the map but kept in the list
        List<Marker> rfences = getPresenter().navMarkers ;
        for (int i = 0; i < rfences.size(); i++) rfences.get(i).remove();
        if ( getPresenter().rescueMarker != null ) (getPresenter().rescueMarker).remove() ;
        // Only the fence maps are cleared here. Their polygons stay on the map until
        // clearNavOverlays removes them.
        getPresenter().plainFenceMap.clear();
        getPresenter().styledFenceMap.clear();
    }

    public final void startTimer() {
        // The paused count restarts at 0 together with the new interval, whose ticks also start
        // from 0.
        elapsedSeconds = 0 ;
        // Ticks are produced on the io scheduler but handled on the main thread, because the
        // handler writes to tvTime.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Shown seconds equal the tick value minus paused ticks plus the presenter's
                    // baseSeconds. For example, tick 100 with 30 paused ticks and a base of 0
                    // gives 70 seconds.
                    if ( this.recordState == 11 ) {
                        String dura = TimeUtils.secToTime(aLong.intValue() - elapsedSeconds + RescuePresenter.baseSeconds);
                        tvTime.setText(dura);
                    } else if ( this.recordState == 12) {
                        // paused seconds are subtracted from the shown time
                        elapsedSeconds += 1 ;
                    }
                });
    }

    @Override
    public void startRescue(TB_point item, boolean needEndBtn) {
        RescuePresenter presenter = getPresenter();
        this.recordState = 11 ;
        llNavBar.setVisibility(View.VISIBLE);
        if ( needEndBtn) {
            // With needEndBtn the button becomes an "end rescue" button; without it the button is
            // hidden.
            btnStartRecord.setText("结束救援");
            btnStartRecord.setBackgroundResource(R.drawable.bg_oricle_blue);
        } else {
            btnStartRecord.setVisibility(View.GONE);
        }
        rescueMarker = addRescueMarker ( item, 4 ) ;
        getPresenter().rescueMarker = rescueMarker ;
    }

    public void updateRecordButton() {
        boolean updateUi = false ;
        if ( recordState == 11) {
            updateUi = true ;
            btnStartRecord.setText("暂停");
            btnStartRecord.setBackgroundResource(R.drawable.bg_zanting);
            getMainActivity().setBarVisibility(View.GONE);
        } else if  ( recordState == 12) {
            updateUi = true ;
            btnStartRecord.setText("继续");
            btnStartRecord.setBackgroundResource(R.drawable.bg_gono);
        }

        // Any state other than 11 or 12 hides the button.
        btnStartRecord.setVisibility( updateUi ? View.VISIBLE : View.GONE );
        // Full reset. It clears track and navigation overlays, stops the timer, and restores the
        // time and mileage readouts. After this nothing counts time until startTimer runs again.
        if ( this.recordState == 0) {
            clearMapOverlays();
            if ( null != timerDisposable ) {
                timerDisposable.dispose(); timerDisposable = null;
            }
            tvTime.setText("00:00");
            tvTotalMile.setText("0");
            tvTotalMileLabel.setText("m");
            // Sets the size in pixels converted from 8 dp, so the text has the same physical size
            // on every screen density.
            tvTotalMile.setTextSize(TypedValue.COMPLEX_UNIT_PX, PXUtil.dip2px(8));

            polylineOptions = new PolylineOptions().width(10f).color(greenColor).zIndex(1f) ;

            clearNavOverlays();
            getMainActivity().setBarVisibility(View.VISIBLE);
        }
    }

    // 页面生命周期和控件事件
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        View view = inflater.inflate(R.layout.fragment_rescue, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if(handler != null) {
            // Pending callbacks are dropped and the timer is disposed before the views are
            // unbound, so no tick writes to a released tvTime.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if ( null != timerDisposable ) {
            timerDisposable.dispose(); timerDisposable = null;
        }

        super.onDestroyView();
        unbinder.unbind();
    }



    @OnClick(R.id.btn_startRecord)
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.btn_startRecord) {
            // A click is ignored while the button is hidden. Otherwise it opens the popup dialog,
            // whose listener is built on this fragment.
            if ( btnStartRecord.getVisibility() != View.VISIBLE ) return ;
            if (popupDialog != null) popupDialog.show();
        }
    }

    @Override
    public void updateMileage (double dis) {
        // Rounds to two decimals using US symbols, so Double.parseDouble can read the result
        // whatever the device locale. For example, 0.5 becomes ".50", which parses to 0.5 and is
        // shown as 500 m, while 3.5 is shown as "3.50" km.
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)) ;
        // An input of 0 formats as ".00", which parses to 0.0 and is shown as "0" with the "m"
        // label.
        double distance = Double.parseDouble(decimalFormat.format(dis));
        String mileStr = "" ;
        if ( distance < 1 ) {
            mileStr = String.valueOf((int)(distance*1000));
            tvTotalMileLabel.setText("m");
        } else {
            mileStr = String.valueOf(new DecimalFormat("#.00").format(distance));
            tvTotalMileLabel.setText("km");
        }
        Logger.d(tvTotalMile.getId() + ",mileStr===>" + mileStr);
        tvTotalMile.setText(mileStr);
    }

    @Override
    public void updateNavInfo(double distance, int degree, TB_point point) {
        tvNavDirection.setText(degree + "°");
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)) ;
        // Uses the same rounding as updateMileage. Here the unit is appended to the distance text
        // itself, so 0.5 gives "500m" and 3.5 gives "3.50km".
        double dis = Double.parseDouble(decimalFormat.format(distance));
        String disstr = "" ;
        if ( dis < 1 ) {
            disstr = String.valueOf((int)(dis*1000)) + "m";
        } else {
            String disALLstr = new DecimalFormat("#.00").format(dis);
            disstr = String.valueOf(disALLstr) + "km" ;
        }
        tvNavDis.setText(disstr);
        // A null point name is shown as an empty string.
        tvNavDss.setText(point.name == null ? "" : point.name );
    }

    public final void initLocationHelper() {
        // Guarded so that repeated initViews calls reuse one helper and one listener.
        if ( null == locationHelper) {
            locationHelper = new LocationHelper(context);
            locationHelper.setLocationListener(new LocationListener(this));
        }
    }

    /**
     * type selects the icon: 0 grey, 1 default marker, 2 yellow, 3 red circle, 4 SOS. Any other
     * value falls back to the default marker.
     */
    public final Marker addRescueMarker(TB_point item, int type) {
        Drawable drawable = null ;
        switch (type) {
            case 0:
                drawable = getResources().getDrawable(R.drawable.ic_gray_marker);
                break;
            case 1:
                drawable = getResources().getDrawable(R.drawable.ic_marker);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.ic_marker_yellow);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.ic_red_circle);
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.ic_sos_small);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.ic_marker);
                break;
        }

        MarkerOptions options = new MarkerOptions() ;
        // The item holds WGS-84 coordinates. AMap expects GCJ-02, so the position is converted
        // before the marker is placed.
        coordinate = GPSConverterUtils.gps84_To_Gcj02(item.latitude, item.longitude);
        LatLng latLng = new LatLng(coordinate.getLat(), coordinate.getLon());
        options.position(latLng);
        options.title(item.name)
                .snippet(item.createTime + "&&" +JsonUtil.getJson(item));
        options.draggable(false);

        // The marker icon is rendered from an inflated layout, so the item's name appears as a
        // label beside the image.
        View view = ViewGroup.inflate(getActivity_(), R.layout.map_markerview, null);
        TextView tv = view.findViewById(R.id.tv_mark) ;
        tv.setText(item.name == null ? "" : item.name);

        ImageView imgMark = view.findViewById(R.id.img_marker);
        imgMark.setImageDrawable(drawable);
        options.icon(BitmapDescriptorFactory.fromView(view));
        options.setFlat(false);
        AMap aMap = getAMap() ;
        Marker marker = aMap.addMarker(options);
        // Attaches the item to the marker so that marker events can reach the point's data.
        marker.setObject(item);
        RotateAnimation rotateAnimation = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle(), 0, 0, 0);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(rotateAnimation);
        marker.startAnimation();
        marker.showInfoWindow();
        return marker ;
    }

    /**
     * Converts the point to GCJ-02 and appends it to the stored options. The whole line is then
     * redrawn from the full point list, so the cost of each call grows with the track length.
     */
    @Override
    public void addTrackPoint(LatLng point) {
        if ( null == polylineOptions) {
            polylineOptions = new PolylineOptions().width(10f).color(greenColor).zIndex(1f) ;
        }
        coordinate = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
        LatLng middleLatLng = new LatLng(coordinate.getLat(), coordinate.getLon());
        polylineOptions.add(middleLatLng);
        if ( null != trackPolyline ) trackPolyline.remove();
        trackPolyline = getAMap().addPolyline(polylineOptions);
    }

    /**
     * Plain fences are drawn with the options as given. Styled fences first get a 10 px stroke in
     * fenceStrokeColor, a translucent fill and zIndex 1. Both kinds are keyed by fence id, so a
     * repeated id replaces the map entry while another polygon is still added. Any other fenceType
     * is ignored.
     */
    @Override
    public void addFencePolygon(PolygonOptions polygonOptions, FenceIndex fence, int fenceType) {
        if (fenceType == RescuePresenter.FENCE_TYPE_PLAIN) {
            getPresenter().plainFenceMap.put(fence.getFenceId() + "", fence);
            getPresenter().plainFencePolygons.add(getAMap().addPolygon(polygonOptions));
        } else if (fenceType == RescuePresenter.FENCE_TYPE_STYLED) {
            polygonOptions.strokeWidth(10f).strokeColor(fenceStrokeColor).fillColor(Color.argb(50, 5, 5, 130)).zIndex(1f);
            getPresenter().styledFenceMap.put(fence.getFenceId() + "", fence);
            getPresenter().styledFencePolygons.add(getAMap().addPolygon(polygonOptions));
        }
    }

    @Override
    public void showTip(int actionId, String msg, Object data) {
        if (tipDialogs == null) tipDialogs = new ArrayList<>() ;
        // A dialog with the same actionId already in the list makes this call a no-op.
        for (int i = 0; i < tipDialogs.size(); i++) {
            if (tipDialogs.get(i).actionId == actionId) return ;
        }
        ActionDialog tipDialog = new ActionDialog(this.context);
        tipDialogs.add(tipDialog);
        tipDialog.setOnDismissListener(new TipDismissListener(this));
        tipDialog.show(actionId, msg, data);
    }

    @Override
    public void dismissTipDialog(int actionId) {
        if ( tipDialogs == null || tipDialogs.size() <= 0) return ;
        // Dismisses only the first dialog with this actionId, and leaves it in the list.
        for (int i = 0; i < tipDialogs.size(); i++) {
            if (tipDialogs.get(i).actionId == actionId){
                tipDialogs.get(i).dismiss();
                return ;
            }
        }
    }


    @Override
    public void handleAction(int id, Object data) {
        if ( id == R.id.goon_draw ) {
            // The data for goon_draw must be a List, which is handed to the presenter to resume
            // drawing.
            getPresenter().continueDrawing((List)data);
        } else if ( id == R.id.btn_startRecord ) {
            System.out.println("取消 ‘结束导航’");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void hideDialog() {
        if ( null != popupDialog ) popupDialog.dismiss();
    }

    @Override
    public void onActionClick(int actionId, Object data) {
        if ( actionId == R.id.exit_cx ) {
            // exit_cx routes through the button's click handler, which opens the popup only while
            // the button is visible.
            btnStartRecord.performClick();
        } else if ( actionId == R.id.btn_startRecord ){
            // Confirming the end of a rescue resets to state 0, which clears all overlays and
            // readouts, and then switches the activity back to mode 0.
            recordState = 0 ;
            updateRecordButton() ;
            getMainActivity().switchMode(0);
        }
    }

    @Override
    public String getStringById(int id) {
       return getString(id);
    }

    @Override
    public Location getLocation() {
        return getMainActivity().getLocation();
    }

    @Override
    public void onClick(View v) {

    }

    public final AMap getAMap() {
        // Fetched lazily from the host activity and cached, so every overlay call draws on the
        // same map.
        if ( null == aMap) {
            aMap = getMainActivity().getAMap();
        }
        return aMap ;
    }

    public final MainActivity getMainActivity() {
        if ( null == mainActivity) {
            // The cast requires the host activity to be a MainActivity; otherwise it throws
            // ClassCastException.
            mainActivity = (MainActivity) getActivity_();
        }
        return mainActivity ;
    }

    public final void initColors() {
        Resources res = getResources() ;
        greyTextColor = res.getColor(R.color.txt_grey);
        themeTextColor = res.getColor(R.color.theme_txt_color);
        greenColor = res.getColor(R.color.green_dark);
        greyNormalColor = res.getColor(R.color.grey_normal);
        textF3Color = res.getColor(R.color.text_f3);
        white30Color = res.getColor(R.color.white_30);
        // These two are built from fixed ARGB components rather than resources. fenceStrokeColor
        // is used for the outline of styled fences.
        markerFillColor = Color.argb(191, 217,249,0);
        fenceStrokeColor = Color.argb(2, 100,100,100);
    }

    public final void initPopupDialog() {
        // The popup's action listener wraps this fragment, so the popup's actions are handled
        // here.
        popupDialog = new PopupDialog2(getContext());
        popupDialog.setActionListener(new PopupActionListener(this));
    }
}
