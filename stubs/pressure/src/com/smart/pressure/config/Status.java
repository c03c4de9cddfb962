package com.smart.pressure.config;

/**
 * Stand-in for the pressure gauge SDK's test status (see PressureSDK, the simulated gauge).
 */
public enum Status {
    TESTING, RESULT_QUALIFIED, RESULT_UNQUALIFIED
}
