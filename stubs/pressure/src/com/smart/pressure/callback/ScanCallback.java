package com.smart.pressure.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Stand-in for the pressure gauge SDK's callback (see PressureSDK, the simulated gauge).
 */
public interface ScanCallback {
    void onStart();
    void onScan(BleDevice device);
    void onStop();
}
