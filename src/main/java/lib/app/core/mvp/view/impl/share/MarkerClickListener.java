/*
 * Marker tap handler that records the tapped marker on the share activity, then opens that
 * marker's info window.
 */
package lib.app.core.mvp.view.impl.share;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;

/**
 * A tapped marker opens its information window.
 */
public class MarkerClickListener implements AMap.OnMarkerClickListener {

    public final ShowShareActivity activity;

    public MarkerClickListener(ShowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stored on the activity, so later code can reach the marker whose window is open.
        activity.infoMarker = marker;
        marker.showInfoWindow();
        // Returning true consumes the tap, so the map skips its default marker handling.
        return true;
    }
}
