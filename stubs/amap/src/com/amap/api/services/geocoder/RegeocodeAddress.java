/*
 * Carries a point's address: region names and codes, street number and nearby POIs, all fixed by
 * the constructor except the formatted address, which setFormatAddress can replace.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's address of a point (AMap is not served to run here); callers
 * may replace its formatted address.
 */
public class RegeocodeAddress {
    private String formatAddress;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private final String township;
    private final String neighborhood;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String formatAddress, String province, String city, String cityCode,
                            String district, String adCode, String township, String neighborhood,
                            StreetNumber streetNumber, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.township = township;
        this.neighborhood = neighborhood;
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getTownship() { return township; }
    public String getNeighborhood() { return neighborhood; }
    public StreetNumber getStreetNumber() { return streetNumber; }
    public List<PoiItem> getPois() { return pois; }
}
