package app.trip.core.mvp.view.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;

/**
 * Each tap on the map adds a corner of the area and redraws it.
 */
public class DrawMapClickListener implements AMap.OnMapClickListener {
    public final DrawMapActivity activity;

    public DrawMapClickListener(DrawMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.lastTime = TimeUtils.getTimeStamp();
        activity.points.add(latLng);
        activity.redrawShapes();
    }
}
