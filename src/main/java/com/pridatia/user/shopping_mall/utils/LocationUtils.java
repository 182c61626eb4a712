/*
 * Turns the device's last cached network position into an address through the AMap geocoding
 * service and reports it to a listener the caller supplies. setLocation stores the listener,
 * checks permission, reads the cached fix and fires an asynchronous reverse-geocode query. The
 * result arrives later in onRegeocodeSearched, which splits the address and calls the listener
 * once. The listener is not called when a step fails, so callers see silence rather than an error.
 */
package com.pridatia.user.shopping_mall.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class LocationUtils implements GeocodeSearch.OnGeocodeSearchListener {
    private LatLonPoint mLatLonPoint;
    private GeocodeSearch mGeocodeSearch;

    private LocationListener mListener;
    private String mAddress;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mOther;
    private String mTownship;

    /**
     * Call this again for each new lookup, since it reads only the cached fix and never registers
     * for updates; a later call replaces the stored listener.
     */
    public void setLocation(Context context, LocationListener listener) {
        mListener = listener;

        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns with no callback when neither fine nor coarse location permission is held.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        Location location;
        location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // no cached network fix yet
        if (location == null) {
            return;
        }
        mLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 10, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng
        // 经纬度点，第二参数表示范围多少米，第三个 参数表示是火系坐标系还是GPS原生坐标系
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled, and only a non-empty formatted address reaches the
        // listener; any other outcome ends here with no callback.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                mAddress = result.getRegeocodeAddress().getFormatAddress();
                mProvince = result.getRegeocodeAddress().getProvince();
                mCity = result.getRegeocodeAddress().getCity();
                mDistrict = result.getRegeocodeAddress().getDistrict();
                mTownship = result.getRegeocodeAddress().getTownship();
                // The remainder is what is left after cutting the province, city and district text
                // out of the full address. For example, ProvAcityBdistC12 Main St with those three
                // parts leaves 12 Main St.
                mOther = mAddress.replace(mProvince, "").replace(mCity, "").replace(mDistrict, "");

                mListener.onLocation(mProvince,mCity,mDistrict,mOther);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    public interface LocationListener {
        void onLocation(String province, String city, String district, String other);
    }
}
