/*
 * Shows a rescue target and the user's own position on an AMap map. onCreate forwards lifecycle
 * calls to the MapView, hands the map to RescueMapPresenter and registers marker-click and
 * location listeners. When the intent carries a "rescue" extra, such as the one
 * MyResueListActivity sends, it runs ShowRescueInitTask. Location callbacks place a single
 * location marker, while showRescueMarker adds a labelled SOS marker and may centre the camera on
 * it. lastTouchTime is shared by touches, button clicks, the location marker and the camera code,
 * so automatic camera moves wait for 15000 timestamp units without interaction.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import code.app.core.ui.presenter.RescueMapPresenter;
import app.trip.core.mvp.presenter.RescueWatcher;
import code.app.core.ui.view.RescueMapView;
import code.app.core.ui.view.listener.sos.LocationUpdateListener;
import code.app.core.ui.view.listener.sos.MapRefreshTask;
import code.app.core.ui.view.listener.sos.RescueMarkerClickListener;
import code.app.core.ui.view.listener.sos.ShowRescueInitTask;
import com.ixtabex.roadtrip.dialog.TipDialog;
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
import com.amap.api.maps.model.animation.RotateAnimation;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComMainActivity;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowRescueActivity extends BaseComMainActivity<RescueMapPresenter>
		implements
			RescueMapView,
			View.OnClickListener,
			AMap.OnMyLocationChangeListener,
			AMap.OnMapTouchListener {
	@BindView(R.id.map)
	public MapView mMapView;

	@BindView(R.id.iv_correct)
	public ImageView ivCorrect;
	@BindView(R.id.iv_enlarge)
	public ImageView ivEnlarge;
	@BindView(R.id.iv_narrow)
	public ImageView ivNarrow;
	public boolean followLocation = true;
	public AMap aMap;
	public RescueWatcher rescueWatcher;
	/**
	 * Marker type codes passed to addPointMarker; reserveMarkerType has no case of its own there
	 * and gets the default image.
	 */
	public final int grayMarkerType = 0;
	public final int normalMarkerType = 1;
	public final int yellowMarkerType = 2;
	public final int reserveMarkerType = 3;
	public final int sosMarkerType = 4;
	public Marker selectedMarker;
	/**
	 * Both handlers are emptied of pending work and nulled in onDestroy.
	 */
	public Handler delayHandler = new Handler();
	public Handler refreshHandler = new Handler();
	public ArrayList<LatLng> trackPoints = new ArrayList<LatLng>();

	public void showLocationMarker(LatLng latLngNow) {
		// The marker is created on the first call and only moved afterwards, so at most one
		// location marker exists.
		if (locationMarker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(latLngNow);
			options.draggable(false);
			options.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_local_map)));
			options.setFlat(false);
			locationMarker = aMap.addMarker(options);
		} else {
			locationMarker.setPosition(latLngNow);
		}
		// When lastTouchTime is more than 10000 old, it is reset to now. For example, at 12000 old
		// it becomes 0 old, while at 8000 old it is left alone. The reset restarts the 15000
		// window that moveCameraToMarker checks.
		if (TimeUtils.getTimeStamp()
				- lastTouchTime > 10000) {
			lastTouchTime = TimeUtils.getTimeStamp();
		}
	}

	/********************************************* 地图 *******************************************/
	public GPS currentLatLng;

	public TipDialog locationTracker;
	public boolean isFirstLocation = true;
	public long lastTouchTime;

	public Marker locationMarker;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_show_rescue);
		ButterKnife.bind(this);
	}

	@Override
	public void initStatusBar() {
		StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
		StatusBarUtil.makeStatusBarTransparent(this);
		StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
		StatusBarUtil.makeStatusBarTransparent(this);
	}

	/**
	 * Fills the colour fields, which hold -1 until this runs from onCreate.
	 */
	public final void initColors() {
		Resources resources = getResources();
		greyTextColor = resources.getColor(R.color.txt_grey);
		themeTextColor = resources.getColor(R.color.theme_txt_color);
		greenDarkColor = resources.getColor(R.color.green_dark);
		greyColor = resources.getColor(R.color.grey_normal);
		textF3Color = resources.getColor(R.color.text_f3);
		whiteTransparentColor = resources.getColor(R.color.white_30);
		highlightColor = Color.argb(191, 0xD9, 0xF9, 00);
		shadowColor = Color.argb(2, 100, 100, 100);
	}

	@Override
	public void initPresenter() {
		setPresenter(new RescueMapPresenter(this, this));
	}

	public final void postMapRefresh() { //提交地图刷新任务
		// runOnUiThread executes the task at once when already on the UI thread, as it is from
		// onCreate, and otherwise queues it.
		getActivity_().runOnUiThread(new MapRefreshTask(this));
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default :
			break;
		}
	}

	public final void initLocationTracker() {
		// The dialog and its LocationUpdateListener are created only once; later calls keep the
		// existing ones.
		if (locationTracker == null) {
			locationTracker = new TipDialog(this);
			locationTracker.setCallback(new LocationUpdateListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mMapView is used right after super.onCreate, so the layout must be bound by then. The
		// MapView gets its lifecycle forwarded from here and from onResume, onPause,
		// onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);
		initColors();
		// The map is fetched after MapView.onCreate and handed to the presenter before any
		// listener or init task can use it.
		aMap = mMapView.getMap();
		getPresenter().setMap(aMap);
		aMap.setOnMarkerClickListener(new RescueMarkerClickListener(this));
		aMap.addOnMyLocationChangeListener(this);
		initLocationTracker();
		postMapRefresh();
		Intent intent = getIntent();
		Serializable object = intent.getSerializableExtra("rescue");
		if (object != null) {
			// The extra is passed on as a plain Serializable together with this activity.
			runOnUiThread(new ShowRescueInitTask(this,object));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending callbacks are removed so no delayed task runs against a destroyed activity; the
		// handlers are then nulled, and the null checks make a repeated call skip them.
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if (delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
			delayHandler = null;
		}
		if(rescueWatcher != null)
		{
			rescueWatcher.release();
			rescueWatcher = null;
		}
		mMapView.onDestroy();
	}
		public int greyTextColor = -1;

		public int themeTextColor = -1;
		public Location currentLocation;
		public Location pendingLocation;


		public int greenDarkColor = -1;
		public int greyColor = -1;
		public int textF3Color = -1;
		public int whiteTransparentColor = -1;
		public int highlightColor = -1;
	public int shadowColor = -1;

	@Override
	public void onMyLocationChange(Location loc) {
		// The position comes from GpsLocationCache rather than the callback argument. The cached
		// Location is used when DeviceManage.conAddress is set; otherwise one is rebuilt from the
		// cached latLng, altitude, bearing, time and speed if the latitude is above 0.
		if (DeviceManage.conAddress != null && GpsLocationCache.lastLocation != null) {
			currentLocation = GpsLocationCache.lastLocation;
		} else {
			if (GpsLocationCache.latLng != null
					&& GpsLocationCache.latLng.latitude > 0) {
				currentLocation = new Location("gps");
				currentLocation.setLatitude(GpsLocationCache.latLng.latitude);
				currentLocation.setLongitude(GpsLocationCache.latLng.longitude);
				currentLocation.setAltitude(GpsLocationCache.altitude);
				currentLocation.setBearing(GpsLocationCache.bearing);
				currentLocation.setTime(GpsLocationCache.time.getTime());
				currentLocation.setSpeed(GpsLocationCache.speed);
			}
		}
		// If neither source applies, currentLocation keeps its value from an earlier call, so this
		// returns only when no location has ever been set.
		if (currentLocation == null)
			return;
		// A latitude of exactly 0 is skipped. The coordinates pass through gps84_To_Gcj02 before
		// the marker is placed, and a null result leaves the marker where it was.
		if (currentLocation.getLatitude() != 0) {
			setPendingLocation(currentLocation);
			currentLatLng = GPSConverterUtils.gps84_To_Gcj02(currentLocation.getLatitude(), currentLocation.getLongitude());
			if(currentLatLng != null){
				LatLng latLng = new LatLng(currentLatLng.getLat(), currentLatLng.getLon());
				showLocationMarker(latLng);
			}
		}
	}

	public void setPendingLocation(Location location) {
		pendingLocation = location;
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

	@Override
	public void onTouch(MotionEvent event) {
		System.out.println("----touch------");
		// Recording the touch time holds off automatic camera moves for the next 15000 units.
		lastTouchTime = TimeUtils.getTimeStamp();
	}
	@OnClick({R.id.iv_correct, R.id.iv_enlarge,R.id.iv_narrow, R.id.iv_layer, R.id.iv_back, R.id.back})
	public void onViewClicked(View view) {	
		// Every button updates lastTouchTime first, so a click counts as interaction just like a
		// map touch.
		lastTouchTime = TimeUtils.getTimeStamp();
		switch (view.getId()) {
			case R.id.iv_correct :
				CameraUpdateFactory updateFactory = new CameraUpdateFactory();
				// A bearing of 360 equals 0, turning the map back to north-up.
				aMap.moveCamera(updateFactory.changeBearing(360));
				break;
			case R.id.iv_enlarge:
				lastTouchTime = TimeUtils.getTimeStamp();
				// Zoom steps animate over 1000 ms with no completion callback.
				animateOrMoveCamera(CameraUpdateFactory.zoomIn(), null, true);
				break;
			case R.id.iv_narrow :
				lastTouchTime = TimeUtils.getTimeStamp();
				animateOrMoveCamera(CameraUpdateFactory.zoomOut(), null, true);
				break;
			case R.id.iv_layer :
				getPresenter().switchLayer();
				break;
			case R.id.iv_back:		
			case R.id.back :
				finish();
				break;
		}
	}

	public void moveCameraToMarker(Marker marker) {
		// The camera moves only when more than 15000 have passed since lastTouchTime. At 20000 old
		// it jumps to the marker at zoom 15, bearing 0 and tilt 30, and lastTouchTime becomes now;
		// at 5000 old nothing happens.
		if(TimeUtils.getTimeStamp() - lastTouchTime > 15*1000){
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)).zoom(15).bearing(0).tilt(30).build();
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			lastTouchTime = TimeUtils.getTimeStamp();
		}
	}

	/**
	 * Overwritten by each addPointMarker call with the converted position of the latest point.
	 */
	public GPS markerLatLng = null;
	/**
	 * Builds the icon from the map_markerview layout. The drawable picked by type goes into
	 * img_marker, and the point name (or an empty string) goes into tv_mark; the view is then
	 * turned into a bitmap descriptor.
	 */
	public final Marker addPointMarker(TB_point point,int type){
		Drawable drawable = null;
		switch (type) {
			case grayMarkerType:
				drawable = getResources().getDrawable(R.drawable.ic_gray_marker);
				break;
			case normalMarkerType:
				drawable = getResources().getDrawable(R.drawable.ic_marker);
				break;
			case yellowMarkerType:
				drawable = getResources().getDrawable(R.drawable.ic_marker_yellow);
				break;
			case sosMarkerType:
				drawable = getResources().getDrawable(R.drawable.ic_sos_small);
				break;
			default :
				drawable = getResources().getDrawable(R.drawable.ic_marker);
				break;
		}
		MarkerOptions options = new MarkerOptions();
		markerLatLng = GPSConverterUtils.gps84_To_Gcj02(point.latitude, point.longitude);
		options.position(new LatLng(markerLatLng.getLat(), markerLatLng.getLon()));
		options.title(point.name);
		options.draggable(false);
		View markView = ViewGroup.inflate(getActivity_(), R.layout.map_markerview, null);
		TextView textView = (TextView) markView.findViewById(R.id.tv_mark);
		textView.setText(point.name == null ? "" : point.name);
		ImageView imageView = (ImageView) markView.findViewById(R.id.img_marker);
		imageView.setImageDrawable(drawable);
		options.icon(BitmapDescriptorFactory.fromView(markView));
		options.setFlat(false);
		Marker marker = aMap.addMarker(options);
		
		// The TB_point is stored on the marker, so code holding only the Marker can recover the
		// point.
		marker.setObject(point);
		RotateAnimation rotateAnima = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle(), 0, 0, 0);
		rotateAnima.setDuration(1000);
		rotateAnima.setInterpolator(new LinearInterpolator());
		marker.setAnimation(rotateAnima);
		marker.startAnimation();
		marker.showInfoWindow();
		return marker;
	}


    /***
     * 通过map移动地图
     *
     * @param update
     * @param cancelableCallback
     * @param animate
     */
	public final void animateOrMoveCamera(CameraUpdate update, AMap.CancelableCallback cancelableCallback, boolean animate) { //通过map移动地图
        // With animate true, the move takes 1000 ms and reports to cancelableCallback, which may
        // be null; with false it jumps at once and the callback is not used.
        if (animate) {
            aMap.animateCamera(update, 1000, cancelableCallback);
        } else {
            aMap.moveCamera(update);
        }
       
    }



	public List<Marker> markers = new ArrayList<Marker>();
	public void showRescueMarker(TB_PushRescue rescue) {
		// The rescue target becomes a TB_point with _id 0 and a fixed fallback label when
		// targetRealName is null, and it is drawn with the SOS image. The camera follows only if
		// moveCameraToMarker's 15000 check passes.
		TB_point rescuePoint = new TB_point();
		rescuePoint._id = 0;
		rescuePoint.latitude = rescue.targetLatitude;
		rescuePoint.longitude = rescue.targetLongitude;
		rescuePoint.name = rescue.targetRealName == null? "呼救人":rescue.targetRealName;
		Marker marker = addPointMarker(rescuePoint,sosMarkerType);
		moveCameraToMarker(marker);
	}
    
	@Override
	public String getStringById(int id) {
		return getString(id);
	}

}
