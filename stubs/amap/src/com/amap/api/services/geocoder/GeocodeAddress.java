/*
 * Carries one geocoded match: formatted address, region names, area code and point, set once by
 * the constructor.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's geocoded address (AMap is not served to run here).
 */
public class GeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String adcode;
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(String formatAddress, String province, String city, String district,
                          String township, String adcode, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adcode = adcode;
        this.latLonPoint = latLonPoint;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
    public String getAdcode() { return adcode; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
