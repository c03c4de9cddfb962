package com.briverel.base.permission;

/**
 * A permission callback for XXPermissions.permissionRequest: when a permission is denied for good,
 * the app's permission settings page is opened before onDenied is called.
 */
public interface OnPermissionSettingCallback extends OnPermissionCallback {
}
