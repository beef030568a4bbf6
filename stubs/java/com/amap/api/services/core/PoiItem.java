// Stand-in for the AMap search SDK: one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;
    private final String adName;

    public PoiItem(String title, LatLonPoint latLonPoint, String adName) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The district the place lies in. */
    public String getAdName() {
        return adName;
    }
}
