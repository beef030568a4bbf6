// Stand-in for the AMap SDK: how the map shows and follows the device's own location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int myLocationType;
    private long interval = 1000;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
