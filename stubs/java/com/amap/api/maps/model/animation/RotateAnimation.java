// Stand-in for the AMap SDK: turns a marker from one angle to another about a pivot.
package com.amap.api.maps.model.animation;

public class RotateAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    private final float pivotX, pivotY, pivotZ;

    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }
}
