/*
 * Keeps process-wide state for one pressure test run through the PressureSDK singleton and opens
 * the smart pressure screen once location permissions are granted. The order id, the latest device
 * reading and the test flag live in this object. The derived flags read them together with the
 * SDK's connection state. release clears these fields and then asks the SDK to clear its data and
 * disconnect.
 */
package com.velmerex.other.utils

import android.content.Context
import com.smart.pressure.PressureSDK
import com.smart.pressure.model.RealData
import com.velmerex.other.activity.SmartPressureAct
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import briverel.common.widget.dialog.PromptDialog

object PressureSDKUtils {
    var orderId: String? = null
    var pressureData: RealData? = null

    var isTest: Boolean = false

    var resultData: RealData? = null
    var passPressureTest: Int? = null

    /**
     * True only while the SDK reports a connection and the last stored reading exists and says a
     * test is running.
     */
    val isTesting: Boolean
        get() = if (
            PressureSDK.getInstance().isConnected && pressureData != null && pressureData!!.isTesting
        ) true else false


    /**
     * True when connected and any reading has been stored, whether or not a test is running.
     */
    val isUser: Boolean
        get() = if (PressureSDK.getInstance().isConnected && pressureData != null) {
            true
        } else false

    /**
     * True only when connected and isTest has been set by a caller; release resets isTest to
     * false.
     */
    val isShow: Boolean
        get() = if (PressureSDK.getInstance().isConnected && isTest) true else false


    fun release() {
        PressureSDKUtils.orderId = null
        PressureSDKUtils.pressureData = null
        isTest = false
        resultData = null
        PressureSDK.getInstance().clearData(null)
        PressureSDK.getInstance().disconnectDevice()
    }


    /**
     * Asks for coarse and fine location together and opens SmartPressureAct only when every
     * requested permission was granted, so a partial grant opens nothing.
     */
    fun start(ctx: Context) {
        XXPermissions.with(ctx).permission(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        ).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    SmartPressureAct.start(ctx)
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // The settings prompt appears only when the denial is permanent; an ordinary
                // denial shows nothing.
                if (never) {
                    PromptDialog(ctx).setTitle("定位服务未开启")
                        .setContent("请到设置>隐私>定位服务中开启定位服务")
                        .setLeft("暂不开启").setRight("去设置")
                        .setRightListener {
                            XXPermissions.startSetting(
                                ctx,
                                listOf("android.permission.ACCESS_COARSE_LOCATION")
                            )
                        }.show()
                }
            }
        })
    }
}
