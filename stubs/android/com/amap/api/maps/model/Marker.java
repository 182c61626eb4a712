/* Stand-in for the AMap maps SDK (its map renders with native code): a marker kept and drawn by the stand-in AMap. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private Object object;
    private boolean infoWindowEnable = true;
    private Animation animation;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** A marker fixed to screen pixels answers the point under those pixels. */
    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    /** Screen pixels it is fixed to, or null. */
    public Point getPositionPixels() {
        return pixels;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        map.redraw(this);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setToTop() {
        map.toTop(this);
    }

    public void remove() {
        map.remove(this);
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) hideInfoWindow();
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public boolean isInfoWindowShown() {
        return map.infoWindowMarker() == this;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) map.showInfoWindow(null);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Puts the marker where the animation ends (no frames are drawn). */
    public void startAnimation() {
        if (animation instanceof TranslateAnimation && pixels == null && position != null) {
            position = ((TranslateAnimation) animation).endOf(position);
            map.redraw(this);
        }
    }
}
