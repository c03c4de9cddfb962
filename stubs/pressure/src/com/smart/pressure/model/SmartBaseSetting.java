package com.smart.pressure.model;

/**
 * Stand-in for the pressure gauge SDK's smart-test setting (see PressureSDK, the simulated gauge):
 * k1 the test pressure in kg, t1 and t2 the two holding times in minutes, d1 and d2 the drop each
 * stage may show, in tenths of a kg.
 */
public class SmartBaseSetting {
    private int k1;
    private int t1;
    private int d1;
    private int t2;
    private int d2;

    public SmartBaseSetting(int k1, int t1, int d1, int t2, int d2) {
        this.k1 = k1;
        this.t1 = t1;
        this.d1 = d1;
        this.t2 = t2;
        this.d2 = d2;
    }

    public int getK1() { return k1; }
    public void setK1(int k1) { this.k1 = k1; }
    public int getT1() { return t1; }
    public void setT1(int t1) { this.t1 = t1; }
    public int getD1() { return d1; }
    public void setD1(int d1) { this.d1 = d1; }
    public int getT2() { return t2; }
    public void setT2(int t2) { this.t2 = t2; }
    public int getD2() { return d2; }
    public void setD2(int d2) { this.d2 = d2; }
}
