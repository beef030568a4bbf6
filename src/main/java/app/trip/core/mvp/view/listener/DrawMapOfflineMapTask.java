/*
 * Turns the package's strings into LatLng values the activity draws and moves to; a null polygon
 * or centre skips that step, and the polygon is drawn before the camera moves.
 */
package app.trip.core.mvp.view.listener;

import com.amap.api.maps.model.LatLng;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * Shows an offline package: centres the camera on it and draws its area. center is "lat,lng" and
 * polygon "lat,lng;lat,lng;...".
 */
public class DrawMapOfflineMapTask implements Runnable {
    public final DrawMapActivity activity;
    public final TB_offline_map offlineMap;

    public DrawMapOfflineMapTask(DrawMapActivity activity, TB_offline_map offlineMap) {
        this.activity = activity;
        this.offlineMap = offlineMap;
    }

    @Override
    public void run() {
        if (offlineMap.polygon != null) {
            // Points already drawn are replaced, not extended.
            activity.points.clear();
            // "30.1,120.2;30.3,120.4" yields two points.
            for (String point : offlineMap.polygon.split(";")) {
                activity.points.add(parse(point));
            }
            activity.redrawShapes();
        }
        if (offlineMap.center != null) {
            activity.moveCameraTo(parse(offlineMap.center));
        }
    }

    public static LatLng parse(String latLng) {
        // parts[0] is the latitude and parts[1] the longitude; a string without a comma throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        String[] parts = latLng.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
