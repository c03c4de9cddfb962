package com.smart.pressure.callback;

/**
 * Stand-in for the pressure gauge SDK's callback (see PressureSDK, the simulated gauge).
 */
public interface SerialCallback {
    void onDeviceId(String deviceId);
    void onError(String errorMessage);
}
