package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.List;

/**
 * Stand-in for the AMap location client (AMap's location service does not run here): reports the
 * device's location setting (see Places.currentLocation) with the address of the nearest place of
 * the places file, once or every interval, on the main thread. Until the app has shown and agreed
 * to the privacy terms, each fix is an error (code 555570).
 */
public class AMapLocationClient {
    public static final int ERROR_PRIVACY = 555570;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocationListener l = listener;
            if (l != null) l.onLocationChanged(locate());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    private AMapLocation locate() {
        double[] at = Places.currentLocation();
        if (!privacyShown || !privacyAgreed) {
            return new AMapLocation(0, 0, "", "", "", "", "", "", ERROR_PRIVACY, "隐私合规未同意");
        }
        List<Places.Place> near = Places.near(context, at[0], at[1], 0);
        if (near.isEmpty()) {
            return new AMapLocation(at[0], at[1], "", "", "", "", "", "", 0, "success");
        }
        Places.Place p = near.get(0);
        return new AMapLocation(at[0], at[1], p.province, p.city, p.district, p.adcode, p.citycode,
                p.region() + p.street + p.number, 0, "success");
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
