/* Stand-in for the AMap maps SDK (its map renders with native code): the map object behind MapView. It keeps markers,
   camera and listeners, draws markers and the info window as child views of the MapView, and calls
   the app's listeners back (marker/info-window clicks, taps and drags on the MapView, camera moves). */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, ImageView> markerViews = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 10);
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private int myLocationType;
    /**
     * Fixes are only stored here, and there is no setOnMyLocationChangeListener; the SDK map also
     * draws the my-location dot as MyLocationStyle asks and reports each fix, while this stub
     * ignores the style and type.
     */
    private Location myLocation;
    private Marker infoMarker;
    private View infoView;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        redrawAll();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** The zoom level at which both points fit in the view (3..19). */
    public float getZoomToSpanLevel(LatLng a, LatLng b) {
        double dx = Math.abs(Projection.worldX(a, 0) - Projection.worldX(b, 0));
        double dy = Math.abs(Projection.worldY(a, 0) - Projection.worldY(b, 0));
        double fit = Math.min(Math.max(view.getWidth(), 1) / dx, Math.max(view.getHeight(), 1) / dy);
        double zoom = Math.log(fit) / Math.log(2);
        return (float) Math.max(3, Math.min(19, zoom));
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** Turning it on activates the location source at once; its fixes become the map's own location. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else {
            locationSource.deactivate();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
        infoWindowClickListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    /**
     * Markers stack in the order they are added, and zIndex, flat and draggable are ignored; the
     * SDK map uses these for draw order, flat drawing and dragging markers.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView iv = new ImageView(view.getContext());
        BitmapDescriptor icon = options.getIcon();
        if (icon != null && icon.getBitmap() != null) {
            iv.setImageBitmap(icon.getBitmap());
        } else if (icon != null) {
            iv.setImageResource(icon.getResId());
        }
        iv.setTag(marker);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        view.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (infoView != null) infoView.bringToFront(); // the info window stays above every marker
        markers.add(marker);
        markerViews.put(marker, iv);
        redraw(marker);
        return marker;
    }

    // The members below are not part of the map API: Marker calls them.

    public void remove(Marker marker) {
        if (infoMarker == marker) showInfoWindow(null);
        markers.remove(marker);
        View v = markerViews.remove(marker);
        if (v != null) view.removeView(v);
    }

    public void toTop(Marker marker) {
        View v = markerViews.get(marker);
        if (v != null) v.bringToFront();
        if (infoView != null) infoView.bringToFront();
    }

    public Marker infoWindowMarker() {
        return infoMarker;
    }

    /** Shows the marker's info window (made by the adapter) above it; null hides it. */
    public void showInfoWindow(final Marker marker) {
        if (infoView != null) view.removeView(infoView);
        infoView = null;
        infoMarker = marker;
        if (marker == null) return;
        if (infoWindowAdapter != null) {
            infoView = infoWindowAdapter.getInfoWindow(marker);
            if (infoView == null) infoView = infoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter view, a bare title TextView stands in, and getInfoContents output is
        // used without a frame; the SDK wraps contents in its own bubble and its default window
        // also shows the snippet.
        if (infoView == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            infoView = title;
        }
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addView(infoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        redraw(marker);
    }

    /** Places the marker's view (and its info window) on the screen point of its position. */
    public void redraw(Marker marker) {
        ImageView iv = markerViews.get(marker);
        if (iv == null) return;
        Point p = marker.getPositionPixels();
        if (p == null && marker.getPosition() != null) p = getProjection().toScreenLocation(marker.getPosition());
        iv.setVisibility(p == null ? View.GONE : View.VISIBLE);
        if (p == null) return;
        int w = iv.getDrawable() == null ? 0 : iv.getDrawable().getIntrinsicWidth();
        int h = iv.getDrawable() == null ? 0 : iv.getDrawable().getIntrinsicHeight();
        float top = p.y - marker.getOptions().getAnchorV() * h;
        iv.setTranslationX(p.x - marker.getOptions().getAnchorU() * w);
        iv.setTranslationY(top);
        if (marker == infoMarker && infoView != null) {
            int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            infoView.measure(any, any);
            infoView.setTranslationX(p.x - infoView.getMeasuredWidth() / 2f);
            infoView.setTranslationY(top - infoView.getMeasuredHeight());
        }
    }

    void redrawAll() {
        for (Marker m : markers) redraw(m);
    }

    /** A drag pans the camera; a tap is a map click at that point. */
    boolean onTouch(MotionEvent e) {
        if (mapTouchListener != null) mapTouchListener.onTouch(e);
        // Only one-finger drags and taps are handled; pinch zoom and rotation never happen here,
        // unlike the SDK map, and the UiSettings switches are never read.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (dragging || Math.hypot(e.getX() - downX, e.getY() - downY) > slop) {
                    dragging = true;
                    Point c = new Point(Math.round(view.getWidth() / 2f - (e.getX() - lastX)),
                            Math.round(view.getHeight() / 2f - (e.getY() - lastY)));
                    camera = new CameraPosition(getProjection().fromScreenLocation(c), camera.zoom);
                    redrawAll();
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    click(getProjection().fromScreenLocation(new Point(Math.round(e.getX()), Math.round(e.getY()))));
                }
                break;
            default:
                break;
        }
        return true;
    }

    void click(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }
}
