package com.briverel.base.permission;

import java.util.List;

/**
 * The one-call answer of XXPermissions.permissionRequest: allGranted with the granted permissions,
 * or false with the denied ones (a permission denied for good has opened the settings page first).
 */
public interface OnPermissionSettingCallback {

    void onResult(boolean allGranted, List<String> permissions);
}
