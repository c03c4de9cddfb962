/*
 * Hands route planning to external map apps and address lookups to the AMap geocoding service.
 * Each navigation method builds a URI carrying the destination latitude and longitude, fires it as
 * an Intent, and shows an install prompt if launching throws. searchAddress creates a
 * GeocodeSearch bound to the activity, registers a listener and starts an asynchronous forward
 * lookup, so the caller's lambda runs later, not before the method returns.
 */
package com.velmerex.other

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.prisavel.base.toast.ToastUtils

/**
 * @describe 第三方地图调用帮助类
 */
object OpenUtils {

    /**
     * 百度行走规划
     */
    fun goBaiduNavigation(
        context: Context,
        lon: String?,
        lat: String?,
        cord_type: String = "wgs84",
    ) {
        try {
            // Latitude comes before longitude in destination. cord_type defaults to wgs84 and is
            // sent as coord_type, so callers holding other coordinates must name their system. A
            // null lat or lon is concatenated as the text null.
            val stringBuilder =
                ("baidumap://map/direction?" + "destination=" + lat + "," + lon + "&coord_type=" +
                        cord_type + "&mode=walking" + "&src=com.zlqf.patrol4")
            val intent = Intent()
            intent.data = Uri.parse(stringBuilder)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception from startActivity, such as no app handling the baidumap scheme, is
            // shown as this install prompt.
            ToastUtils.show("请先安装百度地图")
        }
    }

    /**
     *高德行走规划
     */
    fun goNavigation(context: Context, lon: String?, lat: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // dlat and dlon carry the destination; dev and t are fixed at 0.
            intent.data = Uri.parse("amapuri://route/plan/?dlat=${lat}&dlon=${lon}&dev=0&t=0")
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("请先安装高德地图")
        }
    }

    //通过地址查询坐标
    @Throws(AMapException::class)
    fun searchAddress(
        abs: AppCompatActivity,
        address: String?,
        city: String?,
        result: (GeocodeResult) -> Unit,
    ) {
        // The listener is set before getFromLocationNameAsyn because the result only arrives
        // through it.
        GeocodeSearch(abs).run {
            setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                // Reverse-geocode results are ignored, since only forward lookups are started
                // here.
                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
                }

                override fun onGeocodeSearched(geocodeResult: GeocodeResult?, code: Int) {
                    // A null result is dropped without calling result, and the status code is
                    // never passed on.
                    geocodeResult?.let(result)
                }
            })
            // GeocodeQuery pairs the address with a city to narrow the search; the call returns at
            // once.
            getFromLocationNameAsyn(GeocodeQuery(address, city))
        }
    }
}
