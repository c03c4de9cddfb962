package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's my-location style (the map is a renderer that does not run
 * here). Type 1 (LOCATION_TYPE_LOCATE) locates once and moves the camera there.
 */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;

    private long interval = 1000;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }
    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }
    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }
    public MyLocationStyle strokeWidth(float width) { this.strokeWidth = width; return this; }
    public MyLocationStyle showMyLocation(boolean show) { this.showMyLocation = show; return this; }

    public long getInterval() { return interval; }
    public int getMyLocationType() { return myLocationType; }
    public boolean isMyLocationShowing() { return showMyLocation; }
}
