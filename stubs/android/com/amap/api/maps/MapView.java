/* Stand-in for the AMap maps SDK (its map renders with native code): the map widget. Markers and the
   info window are its child views; a tap on it is a map click, a drag pans the camera (see AMap). */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * Lifecycle calls are empty here; the real view needs them to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) map.redrawAll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map != null ? map.onTouch(event) : super.onTouchEvent(event);
    }

    /** A click with no touch point is a map click at the centre. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (map != null) map.click(map.getCameraPosition().target);
        return true;
    }
}
