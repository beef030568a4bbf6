// Stand-in for the AMap SDK: one change to the camera, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoomBy;
    private final float bearing;

    CameraUpdate(CameraPosition position, float zoomBy, float bearing) {
        this.position = position;
        this.zoomBy = zoomBy;
        this.bearing = bearing;
    }

    /** Parts the update leaves open (no target, NaN zoom or bearing) keep the current value. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return new CameraPosition(position.target != null ? position.target : current.target,
                    Float.isNaN(position.zoom) ? current.zoom : position.zoom, position.tilt, position.bearing);
        }
        return new CameraPosition(current.target, current.zoom + zoomBy, current.tilt,
                Float.isNaN(bearing) ? current.bearing : bearing);
    }
}
