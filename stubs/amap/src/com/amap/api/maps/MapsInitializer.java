package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for the AMap map SDK's initializer (the map is a renderer that does not run here):
 * keeps the privacy flags the app reports.
 */
public final class MapsInitializer {
    static boolean privacyShown;
    static boolean privacyAgreed;
    static boolean initialized;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
