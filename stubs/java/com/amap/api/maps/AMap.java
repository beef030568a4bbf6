/*
 * Stand-in for the AMap (Gaode) 3D map SDK's map controller. The real one drives a native renderer;
 * this one keeps markers, lines, polygons, tile overlays, the camera, the map type and the
 * my-location state as plain objects, shows a marker's info window as a child of its MapView and
 * calls the listeners the app sets. Screen positions use a plain Web-Mercator projection over the
 * view's size (256 px tiles, bearing and tilt ignored).
 *
 * Driver (what the SDK itself would fire, for a test or host to call):
 *   deliverMyLocation(Location)  a location fix; reaches the my-location listeners while my-location is enabled
 *   performClick(LatLng)         a tap on the map: touch events, gesture callbacks, then OnMapClickListener
 *   performLongClick(LatLng)     a long press: touch events, gesture callbacks, then OnMapLongClickListener
 *   performMarkerClick(Marker)   a tap on a marker: touch events, then OnMarkerClickListener; when that
 *                                is unset or returns false the marker's info window opens
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.autonavi.amap.mapcore.IPoint;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private OnMapTouchListener touchListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private AMapGestureListener gestureListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, markers, options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(overlays, options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(overlays, options);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(overlays, options);
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float bearing = ((position.bearing % 360) + 360) % 360;
        camera = new CameraPosition(position.target, zoom, position.tilt, bearing);
        if (infoWindowMarker != null) view.placeInfoWindow(toScreen(infoWindowMarker.getPosition()));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        if (listener != null && !myLocationListeners.contains(listener)) myLocationListeners.add(listener);
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListeners.remove(listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Fills point with the camera centre in pixels of the whole world at zoom level 20. */
    public void getP20MapCenter(IPoint point) {
        point.x = (int) worldX(camera.target.longitude, 20);
        point.y = (int) worldY(camera.target.latitude, 20);
    }

    /** Metres per screen pixel at the camera centre. */
    public float getScalePerPixel() {
        return (float) (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize(camera.zoom));
    }

    /** Called by Marker when its info window opens or closes; at most one is open at a time. */
    public void updateInfoWindow(Marker marker) {
        if (marker.isInfoWindowShown()) {
            Marker previous = infoWindowMarker;
            infoWindowMarker = marker;
            if (previous != null && previous != marker) previous.hideInfoWindow();
            view.showInfoWindow(makeInfoWindow(marker));
            view.placeInfoWindow(toScreen(marker.getPosition()));
        } else if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            view.showInfoWindow(null);
        }
    }

    private View makeInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        return window;
    }

    // ---- driver ----

    public void deliverMyLocation(Location location) {
        if (!myLocationEnabled) return;
        myLocation = location;
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
            listener.onMyLocationChange(location);
        }
    }

    public void performClick(LatLng latLng) {
        PointF p = touch(latLng, false);
        if (gestureListener != null) gestureListener.onSingleTap(p.x, p.y);
        if (clickListener != null) clickListener.onMapClick(latLng);
    }

    public void performLongClick(LatLng latLng) {
        PointF p = touch(latLng, true);
        if (gestureListener != null) gestureListener.onLongPress(p.x, p.y);
        if (longClickListener != null) longClickListener.onMapLongClick(latLng);
    }

    /** A marker that is removed, hidden or not clickable takes no click: the tap falls on the map. */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible() || !marker.isClickable()) {
            performClick(marker.getPosition());
            return;
        }
        touch(marker.getPosition(), false);
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    private PointF touch(LatLng latLng, boolean longPress) {
        PointF p = toScreen(latLng);
        long down = SystemClock.uptimeMillis();
        long up = down + (longPress ? 600 : 50);
        if (gestureListener != null) gestureListener.onDown(p.x, p.y);
        fireTouch(down, down, MotionEvent.ACTION_DOWN, p);
        fireTouch(down, up, MotionEvent.ACTION_UP, p);
        if (gestureListener != null) gestureListener.onUp(p.x, p.y);
        return p;
    }

    private void fireTouch(long downTime, long time, int action, PointF p) {
        if (touchListener == null) return;
        MotionEvent event = MotionEvent.obtain(downTime, time, action, p.x, p.y, 0);
        touchListener.onTouch(event);
        event.recycle();
    }

    // ---- projection ----

    PointF toScreen(LatLng latLng) {
        float x = (float) (worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom));
        float y = (float) (worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom));
        return new PointF(view.getWidth() / 2f + x, view.getHeight() / 2f + y);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }
}
