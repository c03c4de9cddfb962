/*
 * Holds app-wide state for one pressure-measurement session on top of the PressureSDK singleton:
 * the latest real-time data, a result, an order id, a flag and the linked BLE device. The query
 * methods each combine the SDK's connection flag with these fields. release wipes the session and
 * disconnects, and start requires both location permissions before routing to the pressure screen.
 */
package briverel.common.utils

import android.content.Context
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.smart.pressure.PressureSDK
import com.smart.pressure.model.RealData
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.dialog.PromptDialog

object PressureSDKUtils {

    /**
     * Returns false when the SDK is disconnected or no real-time data has arrived yet; otherwise
     * it returns the data's own testing flag.
     */
    fun isTesting() : Boolean{
        return if(PressureSDK.getInstance().isConnected && pressureData != null) pressureData!!.isTesting else false
    }

    /**
     * True only when connected, data has been received and a device is linked; release nulls both
     * fields, so this turns false after a reset.
     */
    fun isUser() : Boolean{
        return PressureSDK.getInstance().isConnected && pressureData != null && linkDevice != null
    }

    /**
     * isTest is not set by any code here; release sets it back to false.
     */
    fun isShow() : Boolean{
        return PressureSDK.getInstance().isConnected && isTest
    }

    var pressureData: RealData? = null
    var resultData: RealData? = null
    var orderId: String? = null
    var passPressureTest: Int? = null
    var isTest = false
    var linkDevice : BleDevice? = null
    /**
     * Session fields are cleared before the SDK is told to clear and disconnect, so the query
     * methods already return false during the SDK calls; passPressureTest is left untouched.
     */
    fun release(){
        orderId = null
        pressureData = null
        isTest = false
        linkDevice = null
        resultData = null
        PressureSDK.getInstance().clearData(null)
        PressureSDK.getInstance().disconnectDevice()
    }


    fun start(ctx: Context){
        XXPermissions.with(ctx)
            .permission(   "android.permission.ACCESS_COARSE_LOCATION"
                        , "android.permission.ACCESS_FINE_LOCATION")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Routing happens only when every requested permission was granted; a partial
                    // grant returns silently.
                    if(!all) return
                    RouterHelper.buildSmartPressure(ctx)
                }
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Only a permanent denial shows the dialog, because the normal prompt can no
                    // longer appear; an ordinary denial just returns, and start can be called
                    // again.
                    if (never) {
                        PromptDialog(ctx)
                            .setTitle("定位服务未开启")
                            .setContent("请到设置>隐私>定位服务中开启定位服务")
                            .setLeft("暂不开启")
                            .setRight("去设置")
                            .setRightListener {
                                XXPermissions.startSetting(ctx, listOf("android.permission.ACCESS_COARSE_LOCATION"))
                            }
                            .show()
                    }
                }
            })

    }
}
