/*
 * Holds one immutable latitude/longitude pair in degrees, as GPSConverterUtils returns.
 */
package com.module.tools.util;

/**
 * 经纬度
 */
public class GPS {
    private final double lat;
    private final double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
