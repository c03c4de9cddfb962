package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's options: one fix or a fix every interval (AMap's location
 * service does not run here).
 */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;

    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocation(boolean once) { this.onceLocation = once; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
}
