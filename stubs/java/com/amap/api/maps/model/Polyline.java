// Stand-in for the AMap SDK: a line on the map; it copies the options' points when added.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final float zIndex;

    /** Made by AMap.addPolyline, which passes its own overlay list. */
    public Polyline(List<Object> owner, PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
        owner.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
