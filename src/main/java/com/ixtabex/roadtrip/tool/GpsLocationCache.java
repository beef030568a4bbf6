package com.ixtabex.roadtrip.tool;

import com.amap.api.maps.model.LatLng;

/**
 * The last known position of the phone, shared by the screens that search or measure around it.
 */
public class GpsLocationCache {
    public static LatLng latLng;
    public static String city;
}
