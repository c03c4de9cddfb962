package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's reverse-geocode answer (AMap is not served to run here).
 */
public class RegeocodeResult {
    private final RegeocodeQuery regeocodeQuery;
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeQuery regeocodeQuery, RegeocodeAddress regeocodeAddress) {
        this.regeocodeQuery = regeocodeQuery;
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeQuery getRegeocodeQuery() { return regeocodeQuery; }
    public RegeocodeAddress getRegeocodeAddress() { return regeocodeAddress; }
}
