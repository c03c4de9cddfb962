/*
 * Simulates the gauge with delayed posts on one main-looper Handler, so scan results, connections,
 * command answers and readings all arrive on the main thread. A setting is matched by identity
 * against the three held objects and copied into onDevice when sent, so later edits reach a test
 * only after it is sent again. No setting is taken while a test runs. A test that finishes by
 * itself goes through stopTest before its last reading is dispatched. For a group whose sent
 * setting is 10, 15, 5, 30, 5 at the default leak, stage 1 drops 1.5 tenths and stage 2 drops 3.
 * Both are within 5, so the reading at tick 2700 shows 9.55 kg, qualified.
 */
package com.smart.pressure;

import android.os.Handler;
import android.os.Looper;

import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.ConnectCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.callback.ScanCallback;
import com.smart.pressure.callback.SerialCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;
import com.smart.pressure.model.RealData;
import com.smart.pressure.model.SmartBaseSetting;

import java.util.ArrayList;
import java.util.List;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Stand-in for the vendor's Bluetooth pressure gauge SDK, which is not served: a simulated gauge.
 * A scan finds one gauge; it connects, keeps the smart settings it is sent (red, blue and yellow
 * groups) and, once a smart test starts, reports a reading every second on the main thread: the
 * pressure starts at the group's k1 and falls by a leak rate (system property
 * "hydhome.gauge.leak", kg per minute, default 0.01) through stage 1 (t1 minutes) and stage 2
 * (t2 minutes). The test is qualified when each stage's drop stays within its d1 / d2 (tenths of a
 * kg); the last reading carries the result.
 */
public class PressureSDK {
    private static final long SCAN_MILLIS = 3000;
    private static final long FOUND_MILLIS = 500;
    private static final long CONNECT_MILLIS = 300;
    private static final long TICK_MILLIS = 1000;
    private static final BleDevice GAUGE = new BleDevice("5A:3C:00:00:00:01", "SmartPressure-0001");
    private static final String SERIAL = "SP20230001";

    private static PressureSDK instance;

    public static synchronized PressureSDK getInstance() {
        if (instance == null) {
            instance = new PressureSDK();
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ConnectCallback> connectCallbacks = new ArrayList<>();
    private final List<DataCallback> dataCallbacks = new ArrayList<>();
    private final SmartBaseSetting red = new SmartBaseSetting(10, 15, 5, 30, 5);
    private final SmartBaseSetting blue = new SmartBaseSetting(8, 15, 5, 30, 5);
    private final SmartBaseSetting yellow = new SmartBaseSetting(6, 15, 5, 30, 5);
    /** The settings held by the gauge itself, one per group, as last sent. */
    private final SmartBaseSetting[] onDevice = {copy(red), copy(blue), copy(yellow)};

    private ScanCallback scanCallback;
    private BleDevice connected;
    private Runnable pendingConnect;
    private Runnable tick;
    private Group testGroup;
    private int elapsed;

    private PressureSDK() {
    }

    private static SmartBaseSetting copy(SmartBaseSetting s) {
        return new SmartBaseSetting(s.getK1(), s.getT1(), s.getD1(), s.getT2(), s.getD2());
    }

    public SmartBaseSetting getSmartSettingRed() { return red; }
    public SmartBaseSetting getSmartSettingBlue() { return blue; }
    public SmartBaseSetting getSmartSettingYellow() { return yellow; }

    public boolean isConnected() {
        return connected != null;
    }

    public void startScan(ScanCallback callback) {
        stopScan();
        scanCallback = callback;
        callback.onStart();
        handler.postDelayed(scanFound, FOUND_MILLIS);
        handler.postDelayed(scanEnd, SCAN_MILLIS);
    }

    private final Runnable scanFound = () -> {
        if (scanCallback != null && !GAUGE.equals(connected)) {
            scanCallback.onScan(GAUGE);
        }
    };

    private final Runnable scanEnd = this::stopScan;

    public void stopScan() {
        handler.removeCallbacks(scanFound);
        handler.removeCallbacks(scanEnd);
        ScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            callback.onStop();
        }
    }

    public void connectDevice(BleDevice device) {
        if (pendingConnect != null) {
            handler.removeCallbacks(pendingConnect);
        }
        pendingConnect = () -> {
            pendingConnect = null;
            if (GAUGE.equals(device)) {
                connected = device;
                for (ConnectCallback c : new ArrayList<>(connectCallbacks)) c.onConnected(device);
            } else {
                for (ConnectCallback c : new ArrayList<>(connectCallbacks)) c.onFailed(device);
            }
        };
        handler.postDelayed(pendingConnect, CONNECT_MILLIS);
    }

    public void disconnectDevice() {
        if (pendingConnect != null) {
            handler.removeCallbacks(pendingConnect);
            pendingConnect = null;
        }
        BleDevice device = connected;
        if (device == null) {
            return;
        }
        stopTest();
        connected = null;
        for (ConnectCallback c : new ArrayList<>(connectCallbacks)) c.onDisconnected(device);
    }

    public void getDeviceId(SerialCallback callback) {
        if (connected == null) {
            handler.post(() -> callback.onError("设备未连接"));
        } else {
            handler.post(() -> callback.onDeviceId(SERIAL));
        }
    }

    public void registerConnectCallback(ConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) connectCallbacks.add(callback);
    }

    public void unregisterConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public void registerDataCallback(DataCallback callback) {
        if (!dataCallbacks.contains(callback)) dataCallbacks.add(callback);
    }

    public void unregisterDataCallback(DataCallback callback) {
        dataCallbacks.remove(callback);
    }

    /** Sends a setting (one of the three this SDK hands out) to the gauge. */
    public void setSmartSetting(SmartBaseSetting setting, CommandCallback callback) {
        int index = setting == red ? 0 : setting == blue ? 1 : setting == yellow ? 2 : -1;
        if (connected == null || index < 0 || testGroup != null) {
            String msg = connected == null ? "设备未连接" : index < 0 ? "未知的设置" : "试压中";
            handler.post(() -> callback.onSendFailed(msg));
            return;
        }
        onDevice[index] = copy(setting);
        handler.post(callback::onSendSucceed);
    }

    public void startSmartTest(Group group, CommandCallback callback) {
        if (connected == null || testGroup != null) {
            String msg = connected == null ? "设备未连接" : "试压中";
            handler.post(() -> callback.onSendFailed(msg));
            return;
        }
        testGroup = group;
        elapsed = 0;
        tick = new Runnable() {
            @Override
            public void run() {
                elapsed++;
                report();
                if (testGroup != null) handler.postDelayed(this, TICK_MILLIS);
            }
        };
        handler.post(callback::onSendSucceed);
        handler.postDelayed(tick, TICK_MILLIS);
    }

    private void report() {
        SmartBaseSetting s = onDevice[testGroup.ordinal()];
        float leak = Float.parseFloat(System.getProperty("hydhome.gauge.leak", "0.01"));
        float start = s.getK1();
        int stage1 = s.getT1() * 60;
        int total = stage1 + s.getT2() * 60;
        int at = Math.min(elapsed, total);
        float now = Math.max(0f, start - leak * at / 60f);
        Status status = Status.TESTING;
        boolean testing = true;
        if (elapsed >= stage1 && (start - pressureAt(start, leak, stage1)) * 10 > s.getD1() + 1e-4) {
            status = Status.RESULT_UNQUALIFIED;
            at = stage1;
            now = pressureAt(start, leak, stage1);
            testing = false;
        } else if (elapsed >= total) {
            float drop2 = pressureAt(start, leak, stage1) - now;
            status = drop2 * 10 > s.getD2() + 1e-4 ? Status.RESULT_UNQUALIFIED : Status.RESULT_QUALIFIED;
            testing = false;
        }
        int times = at < stage1 ? 1 : 2;
        int realTime = times == 1 ? at : at - stage1;
        RealData data = new RealData(Mode.SMART, testGroup, status, testing, now, start, now,
                realTime, at, times);
        if (!testing) {
            stopTest();
        }
        for (DataCallback c : new ArrayList<>(dataCallbacks)) c.onData(data);
    }

    private static float pressureAt(float start, float leak, int seconds) {
        return Math.max(0f, start - leak * seconds / 60f);
    }

    private void stopTest() {
        if (tick != null) handler.removeCallbacks(tick);
        tick = null;
        testGroup = null;
    }

    /**
     * Clears the gauge's stored test data and stops a running test; a test that was running ends
     * at once with one reading of the cleared gauge, which is not testing.
     */
    public void clearData(CommandCallback callback) {
        Group group = testGroup;
        stopTest();
        if (callback != null) handler.post(callback::onSendSucceed);
        if (group != null) {
            RealData data = new RealData(Mode.SMART, group, Status.TESTING, false, 0f, 0f, 0f, 0, 0, 1);
            for (DataCallback c : new ArrayList<>(dataCallbacks)) c.onData(data);
        }
    }

    public void release() {
        stopScan();
        disconnectDevice();
        connectCallbacks.clear();
        dataCallbacks.clear();
    }
}
