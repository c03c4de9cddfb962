package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's street and number of an address (AMap is not served to run here).
 */
public class StreetNumber {
    private final String street;
    private final String number;

    public StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() { return street; }
    public String getNumber() { return number; }
}
