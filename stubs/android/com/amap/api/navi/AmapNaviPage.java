/* Stand-in for the AMap navigation component (it answers from AMap's own servers): there is no
   navigation engine here, so showRouteActivity records the request (getLastRequest(), for tests) and
   answers onInitNaviFailure() on the main looper. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private volatile AmapNaviParams lastRequest;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        lastRequest = params;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitNaviFailure();
            }
        });
    }

    public AmapNaviParams getLastRequest() {
        return lastRequest;
    }
}
