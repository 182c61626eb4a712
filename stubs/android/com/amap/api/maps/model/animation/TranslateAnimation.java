/* Stand-in for the AMap maps SDK (its map renders with native code): moves a marker towards a target point. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    /** Where the marker ends when moved from start: the interpolated share of the way at the end. */
    public LatLng endOf(LatLng start) {
        float f = interpolator == null ? 1f : interpolator.getInterpolation(1f);
        return new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                start.longitude + (target.longitude - start.longitude) * f);
    }
}
