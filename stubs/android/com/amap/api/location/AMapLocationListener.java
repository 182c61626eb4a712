/* Stand-in for the AMap location SDK (its fixes come from the device): receives fixes. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
