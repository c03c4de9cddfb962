package com.smart.pressure.config;

/**
 * Stand-in for the pressure gauge SDK's test mode (see PressureSDK, the simulated gauge).
 */
public enum Mode {
    SMART
}
