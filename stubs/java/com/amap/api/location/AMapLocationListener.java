// Stand-in for the AMap location SDK (it needs an AMap key and AMap's servers, which can't be had
// here). Own code written from the app's callers: receives the fixes of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
