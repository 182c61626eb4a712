/* Stand-in for the AMap maps SDK (its map renders with native code): map control switches (values kept only). */
package com.amap.api.maps;

/**
 * Switches are kept only and change nothing, unlike the real map's controls and gestures.
 */
public class UiSettings {
    private boolean rotateGestures = true;
    private boolean myLocationButton;
    private boolean zoomControls = true;
    private boolean compass;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
