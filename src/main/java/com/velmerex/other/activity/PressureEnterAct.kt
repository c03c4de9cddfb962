/*
 * Holds no UI and acts only as a router into the pressure-test flow. On each resume it asks for
 * location permission. If permission is granted, it opens the smart pressure screen when the SDK
 * reports a connection, otherwise the Bluetooth device list. It finishes in every case.
 */
package com.velmerex.other.activity

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.smart.pressure.PressureSDK
import com.velmerex.other.databinding.ActEmptyBinding
import briverel.common.utils.XXPermissionUtils

class PressureEnterAct : AbsActivity<ActEmptyBinding>() {

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Returns true if either the network or the GPS provider is on, and false when the system
     * service is not a LocationManager.
     */
    fun isLocationEnable(): Boolean {
        val locationManager = (getSystemService(Context.LOCATION_SERVICE) as? LocationManager) ?: return false
        // 获取GPS信息
        val netFlag = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (netFlag || gpsFlag) true else false

    }

    /**
     * Runs on every resume rather than once in initView, so returning here re-triggers the
     * permission check.
     */
    override fun onResume() {
        super.onResume()
        XXPermissionUtils.requestLocation(this) { //获取地理位置
            if (it) {
                if (PressureSDK.getInstance().isConnected) {
                    SmartPressureAct.start(this@PressureEnterAct)
                } else {
                    BluetoothListAct.start(this@PressureEnterAct)
                }
            }
            // Called whether or not permission was granted, so a denial simply closes this entry
            // screen.
            finish()
        }
    }

}
