/*
 * Every gesture callback but onMapStable funnels into touched(), which writes the current
 * timestamp into the activity's lastTime; the tap and camera listeners write the same field.
 */
package app.trip.core.mvp.view.listener;

import com.amap.api.maps.model.AMapGestureListener;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;

/**
 * A gesture on the map restarts the quiet period before location updates may move the camera.
 */
public class DrawMapGestureListener implements AMapGestureListener {
    public final DrawMapActivity activity;

    public DrawMapGestureListener(DrawMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by all the gesture callbacks; whichever runs last sets the time.
     */
    public void touched() {
        activity.lastTime = TimeUtils.getTimeStamp();
    }

    @Override
    public void onDoubleTap(float x, float y) {
        touched();
    }

    @Override
    public void onSingleTap(float x, float y) {
        touched();
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        touched();
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        touched();
    }

    @Override
    public void onLongPress(float x, float y) {
        touched();
    }

    @Override
    public void onDown(float x, float y) {
        touched();
    }

    @Override
    public void onUp(float x, float y) {
        touched();
    }

    /**
     * The map settling is not a user gesture, so it leaves lastTime alone.
     */
    @Override
    public void onMapStable() {
    }
}
