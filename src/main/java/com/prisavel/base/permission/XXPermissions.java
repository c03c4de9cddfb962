/*
 * Wraps another permission request so callers use this package's callback type. with() builds the
 * wrapped request from a context, permission() adds names to it and returns this for chaining, and
 * request() starts it with an adapter that hands every result to the caller.
 */
package com.prisavel.base.permission;

import android.content.Context;

import java.util.List;

/**
 * Runtime permissions for the MVVM screens: the same requests as com.briverel.base's
 * XXPermissions, which does the work, answered through this library's callback.
 */
public final class XXPermissions {

    private final com.briverel.base.permission.XXPermissions request;

    private XXPermissions(Context context) {
        request = com.briverel.base.permission.XXPermissions.with(context);
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        request.permission(names);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // The adapter forwards each grant or denial with the same list and flag it received, so a
        // null callback fails only when a result arrives.
        request.request(new com.briverel.base.permission.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.onGranted(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                callback.onDenied(permissions, never);
            }
        });
    }

    public static void startSetting(Context context) {
        com.briverel.base.permission.XXPermissions.startSetting(context, null);
    }
}
