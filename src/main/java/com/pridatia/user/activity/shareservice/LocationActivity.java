/*
 * Each time the camera stops, the map centre becomes the candidate point and an asynchronous
 * reverse geocode starts for it. The stored address is cleared until the reply arrives. Confirming
 * is therefore refused while a lookup is pending or after one has failed. A successful reply
 * stores the address and shows its formatted text. Confirming splits the address into its region
 * parts and the remainder, and returns them with the point.
 */
package com.pridatia.user.activity.shareservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.SPUtil;

/**
 * Picks a place by moving the map under the centre pin. Returns RESULT_OK with "province",
 * "city", "district", "township", "other" (the rest of the address, never null) and "latLng".
 */
public class LocationActivity extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.mv_location)
    MapView mMapView;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    private GeocodeSearch mGeocodeSearch;
    private LatLng mLatLng;
    private RegeocodeAddress mAddress;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_location;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("选择位置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs onCreate with the saved state before getMap.
        mMapView.onCreate(savedInstanceState);
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        AMap aMap = mMapView.getMap();
        // Zoom 15 is set first, and the later centre-only move keeps it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // The listener is registered before the centre move. Registering it afterwards would leave
        // the first position without an address lookup.
        aMap.setOnCameraChangeListener(this);
        // Starts at the last located position; the camera move looks its address up.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(SPUtil.getLocLatLon()));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mLatLng = cameraPosition.target;
        // Cleared so a confirm made before the new reply cannot pair the old address with the new
        // point.
        mAddress = null;
        // Reverse geocodes the centre within a 10 m radius, taking the point as AMap coordinates.
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 10, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap search success code. Any other code, or a missing address, blanks the
        // text and leaves mAddress null.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            mAddress = result.getRegeocodeAddress();
            tvLocationAddress.setText(mAddress.getFormatAddress());
        } else {
            tvLocationAddress.setText("");
            showToast("位置出错，请重新选择");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_location_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_location_sure:
                if (mAddress == null) {
                    showToast("请选择位置");
                    break;
                }
                // Province, city, district and township are kept separately so the caller gets
                // each region level on its own.
                String province = mAddress.getProvince(), city = mAddress.getCity(),
                        district = mAddress.getDistrict(), township = mAddress.getTownship();
                // The rest of the address once the region parts are removed.
                String other = mAddress.getFormatAddress().replace(province, "").replace(city, "")
                        .replace(district, "").replace(township, "");
                // latLng is the camera target from the last stop. It always belongs to mAddress,
                // because each new stop clears the address first.
                setResult(RESULT_OK, new Intent().putExtra("province", province).putExtra("city", city)
                        .putExtra("district", district).putExtra("township", township)
                        .putExtra("other", other).putExtra("latLng", mLatLng));
                finish();
                break;
        }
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
        // The map is destroyed before the base class's onDestroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
