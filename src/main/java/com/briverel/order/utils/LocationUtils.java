/*
 * Shares one AMap client across callers. Each getLoacattion call destroys the previous client
 * before starting a new one-shot fix, so only the latest listener can be answered. The client
 * stays alive after its fix until stop or the next call destroys it.
 */
package com.briverel.order.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.briverel.base.utils.BaseUtils;

/**
 * One location fix at a time through AMap's location client: the address is null when the fix
 * names none; a fix with an error code goes to onFail.
 */
public class LocationUtils {

    public interface OnLocationChangedListener {
        void onSuccess(double latitude, double longitude, String address);

        void onFail(int errCode, String errInfo);
    }

    private static final LocationUtils INSTANCE = new LocationUtils();

    private AMapLocationClient mClient;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public void getLoacattion(final OnLocationChangedListener listener) {
        stop();
        mClient = new AMapLocationClient(BaseUtils.getContext());
        mClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        mClient.setLocationListener(location -> {
            // A null fix calls neither method of the listener.
            if (location == null) return;
            if (location.getErrorCode() == 0) {
                String addr = location.getAddress();
                listener.onSuccess(location.getLatitude(), location.getLongitude(),
                        addr == null || addr.isEmpty() ? null : addr);
            } else {
                listener.onFail(location.getErrorCode(), location.getErrorInfo());
            }
        });
        mClient.startLocation();
    }

    public void stop() {
        if (mClient != null) {
            mClient.onDestroy();
            mClient = null;
        }
    }
}
