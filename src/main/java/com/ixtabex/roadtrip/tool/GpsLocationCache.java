package com.ixtabex.roadtrip.tool;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.Date;

/**
 * The last fix the app knows, shared by the screens that search or measure around it, or draw "me"
 * before their own map reports one.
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
