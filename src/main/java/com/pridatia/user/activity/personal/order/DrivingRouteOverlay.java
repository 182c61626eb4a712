/*
 * The constructor only converts the endpoints; nothing appears until addToMap. addToMap first
 * counts every polyline point of the path to choose a sampling step. It then walks each step's
 * polyline adding dot markers, and last adds the two labelled endpoint markers. Every marker goes
 * into markers, so removeFromMap can take them all off. The two setters take effect only if called
 * before addToMap. zoomToSpan uses the endpoints alone and does not depend on the markers.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: a start and an end marker, and the path traced with small dots (the map
 * API here has markers only, no polylines). Step nodes get a bigger dot when shown; a colourful
 * line gives each step its own colour.
 */
public class DrivingRouteOverlay {
    /**
     * This is a target, not a hard cap. For example, 119 points give every = 119 / 60 = 1, so all
     * 119 points get a dot.
     */
    private static final int MAX_DOTS = 60;
    /**
     * ARGB colours. Steps cycle through all four, the start marker uses the second and the end
     * marker the fourth.
     */
    private static final int[] COLORS = {0xFF3385FF, 0xFF2EB872, 0xFFFFA500, 0xFFE5484D};

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean colorful = true;

    /**
     * throughPoints (waypoints) are not drawn; callers pass null.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    public void addToMap() {
        // A null path or step list draws no route dots, but the start and end markers are still
        // added.
        List<DriveStep> steps = drivePath == null || drivePath.getSteps() == null
                ? new ArrayList<DriveStep>() : drivePath.getSteps();
        int points = 0;
        for (DriveStep step : steps) {
            points += step.getPolyline() == null ? 0 : step.getPolyline().size();
        }
        // Only every n-th point gets a dot, so a long route still has at most about MAX_DOTS.
        int every = Math.max(1, points / MAX_DOTS);
        // n runs across all steps, so sampling carries on from one step into the next instead of
        // restarting at each step's first point.
        int n = 0;
        for (int s = 0; s < steps.size(); s++) {
            List<LatLonPoint> line = steps.get(s).getPolyline();
            if (line == null || line.isEmpty()) {
                continue;
            }
            // With colorful on, the fifth step (index 4) wraps back to COLORS[0]. With it off,
            // every step uses COLORS[0].
            int color = colorful ? COLORS[s % COLORS.length] : COLORS[0];
            // The bigger node dot is added in addition to any sampled dot on the same first point.
            if (nodeIconVisible) {
                addDot(toLatLng(line.get(0)), color, 10, null);
            }
            for (LatLonPoint p : line) {
                // For example, 300 points give every = 5, so points 0, 5, 10 and so on get a dot,
                // 60 in all.
                if (n++ % every == 0) {
                    addDot(toLatLng(p), color, 6, null);
                }
            }
        }
        // The endpoints come from the constructor, not from the path. addDot skips either one if
        // it is null.
        addDot(start, COLORS[1], 14, "起点");
        addDot(end, COLORS[3], 14, "终点");
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so a second removeFromMap, or a later addToMap, does not touch markers that are
        // already removed.
        markers.clear();
    }

    /**
     * Centres the camera between start and end, at the zoom that shows both.
     */
    public void zoomToSpan() {
        // Without both ends there is no span to fit, so the camera is left where it is.
        if (start == null || end == null) {
            return;
        }
        // The midpoint is a plain average; for example, latitudes 30.0 and 30.2 give 30.1.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.latitude + end.latitude) / 2,
                (start.longitude + end.longitude) / 2)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getZoomToSpanLevel(start, end)));
    }

    private void addDot(LatLng position, int color, int sizeDp, String title) {
        if (position == null) {
            return;
        }
        // Converts dp to pixels, with a floor of 2 px. For example, 6 dp at density 3.0 gives 18
        // px.
        int size = Math.max(2, (int) (sizeDp * context.getResources().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Draws a filled circle of radius size/2 centred in the square bitmap. The 0.5, 0.5 anchor
        // then puts that centre on the position.
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        markers.add(aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(position).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return p == null ? null : new LatLng(p.getLatitude(), p.getLongitude());
    }
}
