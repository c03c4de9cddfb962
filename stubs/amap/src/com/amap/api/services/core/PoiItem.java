package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's point of interest (AMap is not served to run here): one entry
 * of the places file (see Places).
 */
public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final String cityCode;
    private final int distance;

    public PoiItem(Places.Place p, int distance) {
        this.poiId = p.id;
        this.latLonPoint = new LatLonPoint(p.lat, p.lng);
        this.title = p.name;
        this.snippet = p.street + p.number;
        this.provinceName = p.province;
        this.cityName = p.city;
        this.adName = p.district;
        this.adCode = p.adcode;
        this.cityCode = p.citycode;
        this.distance = distance;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    /** Metres from the search's centre, or -1 without one. */
    public int getDistance() { return distance; }

    @Override
    public String toString() {
        return title;
    }
}
