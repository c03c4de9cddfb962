package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's error (AMap is not served to run here), with the result codes
 * this stand-in answers: 1000 success, the others as named.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_NO_PLACES = 1902;

    public AMapException(String message) {
        super(message);
    }
}
