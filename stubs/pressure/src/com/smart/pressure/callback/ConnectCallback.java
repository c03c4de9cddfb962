package com.smart.pressure.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Stand-in for the pressure gauge SDK's callback (see PressureSDK, the simulated gauge).
 */
public interface ConnectCallback {
    void onConnected(BleDevice device);
    void onDisconnected(BleDevice device);
    void onFailed(BleDevice device);
}
