package com.ixtabex.roadtrip.tool;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.Date;

/**
 * The last known position of the phone, shared by the screens that search or measure around it.
 */
public class GpsLocationCache {
    public static LatLng latLng;
    public static String city;
    public static LatLng lastLatLng;
    public static double altitude;
    public static float bearing;
    public static float speed;
    public static Date time;
    public static Location lastLocation;
}
