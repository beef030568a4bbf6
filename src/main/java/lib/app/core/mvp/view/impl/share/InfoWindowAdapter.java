/*
 * Gives AMap a custom info window by inflating the custom_info_window layout and letting the share
 * activity fill it for the given marker.
 */
package lib.app.core.mvp.view.impl.share;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;

/**
 * A marker's information window: name, coordinates, phone, device and time.
 */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {

    public final ShowShareActivity activity;

    public InfoWindowAdapter(ShowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call and then filled with this marker's details.
        View view = activity.inflate(R.layout.custom_info_window);
        activity.fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null, because the whole window comes from getInfoWindow.
        return null;
    }
}
