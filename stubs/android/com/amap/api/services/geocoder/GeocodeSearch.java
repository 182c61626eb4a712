/* Stand-in for the AMap search SDK (it answers from AMap's own servers): reverse geocoding, a remote
   service answered here from the query point, with code 1000 on the main looper. Province, district and
   township are placeholders; the city comes from the JVM system property stub.location =
   "lat,lon[,city[,address]]", and so does the street when the point is within 50 m of that location
   (else the coordinates). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String[] s = System.getProperty("stub.location", "30.2741,120.1551").split(",");
        LatLonPoint p = query.getPoint();
        String city = s.length > 2 ? s[2].trim() : "示例市";
        String street = String.format(Locale.US, "%.5f,%.5f", p.getLatitude(), p.getLongitude());
        LatLng set = new LatLng(Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim()));
        if (s.length > 3 && AMapUtils.calculateLineDistance(set, new LatLng(p.getLatitude(), p.getLongitude())) < 50) {
            street = s[3].trim();
        }
        String province = "示例省", district = "示例区", town = "示例街道";
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(province, city, district, town, province + city + district + town + street));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
