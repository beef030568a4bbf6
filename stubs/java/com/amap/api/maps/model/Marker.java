// Stand-in for the AMap SDK: a marker on the map, kept as plain state by its AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;

import java.util.List;

/**
 * Keeps a marker's fields as plain state in its AMap's list and draws nothing; the constructor
 * drops the options' draggable and flat settings, so a marker here is never dragged or laid flat,
 * unlike the AMap SDK, where a draggable marker moves on long press.
 */
public final class Marker {
    private final AMap map;
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private final float zIndex;
    private float rotateAngle;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private Object object;
    private Animation animation;

    /** Made by AMap.addMarker, which passes its own marker list. */
    public Marker(AMap map, List<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        zIndex = options.zIndex;
        owner.add(this);
    }

    public void remove() {
        if (infoWindowShown) hideInfoWindow();
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && infoWindowShown) hideInfoWindow();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so an animation ends at once: a rotation leaves the marker at its end angle. */
    public boolean startAnimation() {
        if (animation == null) return false;
        if (animation instanceof RotateAnimation) rotateAngle = ((RotateAnimation) animation).toDegrees;
        return true;
    }

    /** A marker with neither title nor snippet has no info window. */
    public void showInfoWindow() {
        if (!visible || !owner.contains(this) || (title == null && snippet == null)) return;
        infoWindowShown = true;
        map.updateInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.updateInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
