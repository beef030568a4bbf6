// Stand-in for the AMap SDK's map view: a plain FrameLayout that owns one AMap and shows its open
// info window as a child view. Nothing is rendered; the camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Holds one AMap, made on first getMap, and shows its open info window as a child view; unlike the
 * AMap SDK's MapView, it draws no map, only a flat background, and onResume and onPause do nothing
 * where the SDK resumes and pauses map rendering.
 */
public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "com.amap.api.maps.MapView.camera";
    private AMap map;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE9, 0xE5, 0xDC));
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (c != null) {
            getMap().setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        showInfoWindow(null);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null) return;
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(CAMERA_KEY, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The open info window's bottom centre sits on the marker's screen point. */
    void placeInfoWindow(PointF anchor) {
        if (infoWindow == null) return;
        View window = infoWindow;
        window.setTranslationX(anchor.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY(anchor.y - window.getMeasuredHeight());
    }
}
