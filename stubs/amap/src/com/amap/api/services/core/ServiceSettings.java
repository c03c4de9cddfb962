package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK's settings (AMap is not served to run here): keeps the privacy
 * flags the app reports.
 */
public class ServiceSettings {
    static boolean privacyShown;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
