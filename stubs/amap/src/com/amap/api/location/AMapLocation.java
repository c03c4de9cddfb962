package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's fix (AMap's location service does not run here): a point,
 * the address of the nearest known place, and an error code (0 for a good fix) with its text.
 */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String cityCode;
    private final String address;
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(double latitude, double longitude, String province, String city, String district,
                        String adCode, String cityCode, String address, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.address = address;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getAddress() { return address; }
    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
}
