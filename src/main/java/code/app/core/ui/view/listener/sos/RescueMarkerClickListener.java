/*
 * On the rescue map, a tapped marker is stored as the activity's selectedMarker and its info
 * window is opened.
 */
package code.app.core.ui.view.listener.sos;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;

/**
 * A tapped marker becomes the selected one and shows its title.
 */
public class RescueMarkerClickListener implements AMap.OnMarkerClickListener {
    public final ShowRescueActivity activity;

    public RescueMarkerClickListener(ShowRescueActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.selectedMarker = marker;
        marker.showInfoWindow();
        // Returning true tells AMap the click is consumed, so its default marker handling does not
        // run as well.
        return true;
    }
}
