package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener (AMap's location service does not run here).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
