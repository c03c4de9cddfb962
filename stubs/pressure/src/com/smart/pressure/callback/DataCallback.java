package com.smart.pressure.callback;

import com.smart.pressure.model.RealData;

/**
 * Stand-in for the pressure gauge SDK's callback (see PressureSDK, the simulated gauge).
 */
public interface DataCallback {
    void onData(RealData realData);
    void onError(String message);
}
