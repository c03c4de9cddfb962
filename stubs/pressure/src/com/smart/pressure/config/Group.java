package com.smart.pressure.config;

/**
 * Stand-in for the pressure gauge SDK's setting groups: GROUP1 red, GROUP2 blue, GROUP3 yellow
 * (see PressureSDK, the simulated gauge).
 */
public enum Group {
    GROUP1, GROUP2, GROUP3
}
