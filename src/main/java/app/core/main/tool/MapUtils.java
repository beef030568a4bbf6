package app.core.main.tool;

import com.ixtabex.roadtrip.tool.BDUtils;

/**
 * Map maths for the search screen.
 */
public class MapUtils {

    /**
     * Great-circle distance in metres; longitude comes before latitude for both points.
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        return BDUtils.getDistanceNolv(lat1, lng1, lat2, lng2) * 1000;
    }
}
