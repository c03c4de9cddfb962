package com.smart.pressure.model;

import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;

/**
 * Stand-in for the pressure gauge SDK's reading (see PressureSDK, the simulated gauge): pressures in
 * kg, realTime the seconds into the current stage, totalTime the seconds since the test started,
 * times the stage (1 or 2).
 */
public class RealData {
    private final Mode mode;
    private final Group group;
    private final Status status;
    private final boolean testing;
    private final float pressure_real;
    private final float pressure_start;
    private final float pressure_end;
    private final int realTime;
    private final int totalTime;
    private final int times;

    public RealData(Mode mode, Group group, Status status, boolean testing, float pressureReal,
                    float pressureStart, float pressureEnd, int realTime, int totalTime, int times) {
        this.mode = mode;
        this.group = group;
        this.status = status;
        this.testing = testing;
        this.pressure_real = pressureReal;
        this.pressure_start = pressureStart;
        this.pressure_end = pressureEnd;
        this.realTime = realTime;
        this.totalTime = totalTime;
        this.times = times;
    }

    public Mode getMode() { return mode; }
    public Group getGroup() { return group; }
    public Status getStatus() { return status; }
    public boolean isTesting() { return testing; }
    public float getPressure_real() { return pressure_real; }
    public float getPressure_start() { return pressure_start; }
    public float getPressure_end() { return pressure_end; }
    public int getRealTime() { return realTime; }
    public int getTotalTime() { return totalTime; }
    public int getTimes() { return times; }
}
