package app.trip.core.mvp.view.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;

/**
 * Corner markers take the tap, so it neither opens an info window nor adds a point.
 */
public class DrawMapMarkerClickListener implements AMap.OnMarkerClickListener {
    public final DrawMapActivity activity;

    public DrawMapMarkerClickListener(DrawMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
