/*
 * As a boolean callback, a true value requests camera permission on the fragment's context; the
 * grant result is ignored.
 */
package com.velmerex.waterproof

import briverel.common.utils.XXPermissionUtils

/**
 * 权限管理
 */
class CameraPermissionCallback(val homeFra: HomeFra) : (Boolean) -> Unit {
    override fun invoke(isPermission: Boolean) {
        if (isPermission) {
            XXPermissionUtils.requestCamera(homeFra.mContext) { allGranted, grantedPermissions -> }
        }
    }
}
