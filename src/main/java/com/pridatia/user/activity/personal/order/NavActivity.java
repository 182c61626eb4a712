/*
 * In onCreate it reads both coordinates and the service type from the intent. It then starts an
 * asynchronous driving-route search whose direction depends on the type. The listener draws the
 * first path returned with DrivingRouteOverlay, without node dots, and zooms to its ends. If there
 * is no usable path, it shows a toast instead. The MapView gets each lifecycle call it needs to
 * render and release its resources.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

/**
 * Driving route of a repair order: member (LAT/LON) to shop (R_LAT/R_LON) for an in-shop service
 * (SERVICE_TYPE 1), the other way round for a home visit (2).
 */
public class NavActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.mv_nav)
    MapView mMapView;
    private AMap aMap;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_nav;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("路线导航");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs onCreate with the saved state before getMap and before anything is
        // drawn on it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        Intent intent = getIntent();
        // A missing coordinate defaults to 0 and is passed to the search unchanged.
        LatLonPoint member = new LatLonPoint(intent.getDoubleExtra(ConstantsUtils.LAT, 0), intent.getDoubleExtra(ConstantsUtils.LON, 0));
        LatLonPoint shop = new LatLonPoint(intent.getDoubleExtra(ConstantsUtils.R_LAT, 0), intent.getDoubleExtra(ConstantsUtils.R_LON, 0));
        // A missing type counts as 1. Any other value routes from the shop to the member.
        boolean toShop = intent.getIntExtra(ConstantsUtils.SERVICE_TYPE, 1) == 1;
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // No waypoints, no avoid areas and an empty avoid-road name; DrivingDefault is the SDK's
        // default driving strategy.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(
                toShop ? member : shop, toShop ? shop : member), RouteSearch.DrivingDefault, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The path list is checked for emptiness as well as null, because get(0) follows.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            // Start and target come from the result, so the endpoint markers sit where the search
            // placed them.
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(this, aMap, result.getPaths().get(0),
                    result.getStartPos(), result.getTargetPos(), null);
            overlay.setNodeIconVisibility(false);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else {
            showToast("对不起，没有搜索到相关数据！");
        }
    }

    /**
     * Only driving searches are started, so the bus, walk and ride callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
