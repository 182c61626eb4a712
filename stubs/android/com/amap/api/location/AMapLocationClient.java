/* Stand-in for the AMap location SDK (its fixes come from the device): a location device.
   startLocation() reports one fix (error code 0), on the main looper after the next frame, taken from the JVM
   system property stub.location = "lat,lon[,city[,address]]" (default 30.2741,120.1551). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private int run;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Gives one fix per start whatever the options, while the real client keeps reporting at the
     * interval unless set to once.
     */
    public void startLocation() {
        final int mine = ++run;
        // a fix takes at least a frame: it comes once the screen is laid out (the map has its size)
        final Runnable report = new Runnable() {
            @Override
            public void run() {
                if (mine != run || listener == null) return;
                String[] s = System.getProperty("stub.location", "30.2741,120.1551").split(",");
                AMapLocation fix = new AMapLocation("lbs");
                fix.setLatitude(Double.parseDouble(s[0].trim()));
                fix.setLongitude(Double.parseDouble(s[1].trim()));
                fix.setAccuracy(30f);
                fix.setTime(System.currentTimeMillis());
                run++;
                listener.onLocationChanged(fix);
            }
        };
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                main.post(report);
            }
        });
    }

    public void stopLocation() {
        run++;
    }

    public void onDestroy() {
        run++;
        listener = null;
    }
}
