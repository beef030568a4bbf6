/*
 * Reacts only once a camera move ends; calls during the move do nothing.
 */
package app.trip.core.mvp.view.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;

/**
 * Keeps the zoom text and the scale bar in step with the camera.
 */
public class DrawMapCameraChangeListener implements AMap.OnCameraChangeListener {
    public final DrawMapActivity activity;

    public DrawMapCameraChangeListener(DrawMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Stamping lastTime here, as the gesture and tap listeners do, lets a camera move restart
        // the same quiet period.
        activity.lastTime = TimeUtils.getTimeStamp();
        activity.zoom = position.zoom;
        // The cast truncates: zoom 14.7 shows as "14级".
        activity.tvLevel.setText((int) position.zoom + "级");
        // The scale bar reads its scale from the same map.
        activity.mapScaleView.updateScale(activity.aMap);
    }
}
