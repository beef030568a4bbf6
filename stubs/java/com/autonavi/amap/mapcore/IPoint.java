// Stand-in for the AMap SDK: an integer point in the map engine's pixel space.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
