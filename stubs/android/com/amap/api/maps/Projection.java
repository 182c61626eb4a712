/* Stand-in for the AMap maps SDK (its map renders with native code): screen pixels <-> points (Web
   Mercator, 256 px tiles, camera target at the centre of the view). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Offers only the two point conversions; the SDK class also gives the visible region and other
 * helpers.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldX(LatLng p, float zoom) {
        return (p.longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(LatLng p, float zoom) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng p) {
        double x = worldX(p, camera.zoom) - worldX(camera.target, camera.zoom) + width / 2.0;
        double y = worldY(p, camera.zoom) - worldY(camera.target, camera.zoom) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        double size = 256 * Math.pow(2, camera.zoom);
        double x = worldX(camera.target, camera.zoom) + p.x - width / 2.0;
        double y = worldY(camera.target, camera.zoom) + p.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360 - 180);
    }
}
