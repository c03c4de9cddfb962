package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's geocode query: an address, and a city (name, city code or
 * area code; empty for the whole country) (AMap is not served to run here).
 */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() { return locationName; }
    public String getCity() { return city; }
}
