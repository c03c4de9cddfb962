package com.smart.pressure.callback;

/**
 * Stand-in for the pressure gauge SDK's callback (see PressureSDK, the simulated gauge).
 */
public interface CommandCallback {
    void onSendSucceed();
    void onSendFailed(String errorMsg);
}
