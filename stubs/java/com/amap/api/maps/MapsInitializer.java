// Stand-in for the AMap SDK: global settings; sdcardDir is where the real SDK would cache map data.
package com.amap.api.maps;

public final class MapsInitializer {
    public static String sdcardDir = "";
}
