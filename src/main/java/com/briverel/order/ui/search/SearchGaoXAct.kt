/*
 * Lets the user pick a place on an AMap map and sends the result back over RxBus. Whenever the
 * camera stops moving, the centre point is reverse-geocoded into one shared GaoAddressModel. A tip
 * chosen in the search widget moves the camera, and the name dialog overrides the name. The chosen
 * city arrives as RxBus event 20, is cached under "citys", and its code scopes the search. On
 * confirm, send posts the model with an event code picked by type; for any other type it geocodes
 * again and posts a SearchInfoEntryModel.
 */
package com.briverel.order.ui.search

import android.graphics.Color
import android.os.Bundle

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.utils.SearchGaoUtil

import kotlinx.android.synthetic.main.act_search_gao_x.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.isVisible
import briverel.common.model.GaoAddressModel
import briverel.common.model.SearchInfoEntryModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.XXPermissionUtils
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

/**
高德地图搜索

type为0 1 3传gaomodel
type为其他值时传搜索内容
 */
class SearchGaoXAct : AbsActivity() {

    /**
     * Read once from the launching intent, defaulting to 0; send uses it to choose which RxBus
     * event to post.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }


    /**
     * One instance is changed by the camera geocode, the search tips and the name dialog, and send
     * posts this same object.
     */
    private val curGaoModel by lazy { GaoAddressModel() }

    /**
     * Created lazily against mRootView and released in onDestroy.
     */
    private val mAndroidBug5497Workaround: AndroidBug5497Workaround by lazy { AndroidBug5497Workaround(mRootView) }

    private var mAMap: AMap? = null

    /**
     * Set when a search tip moves the camera, so the next geocode keeps the tip's name and detail;
     * that geocode clears it again.
     */
    private var isSearchEnter: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.act_search_gao_x
    }

    /**
     * Replaced by the cached city or by an RxBus city event, and passed with every search key.
     */
    private var cityCode: String = "330100"

    override fun initView(savedInstanceState: Bundle?) {
        // Reading the lazy property forces the workaround to be built here rather than on first
        // use.
        mAndroidBug5497Workaround

        // Restores the city saved by setRxBus on an earlier visit.
        CacheHelper.getVar().getEntity("citys", CityBean::class.java)?.also {
            vTvCity.text = it.city
            cityCode = it.citycode
        }

        vTvCity.RxClick {
            SearchCityAct.startAct(this)
        }

        vTvCancel.RxClick {
            finish()
        }

        vTvOk.RxClick {
            send()
        }

        vIvRelocation.RxClick {
            requestPermission()
        }

        vTvShow.RxClick {
            // The dialog opens prefilled with the current name; confirming changes only the name
            // and the title, not the detail text.
            InputReasonDialog(this).setTitle("填写地点名称").setHint("请输入").setContent(curGaoModel.name)
                .setMaxLength(0).setLeft("取消").setRight("确定").setRightListener {
                    curGaoModel.name = it
                    vTvAddressTitle?.text = curGaoModel.name
                }.show()
        }

        // Only callback type 1 carries a tip; every other type just clears and closes the input.
        vWidgetSearch.setCallback { type, tip ->
            if (type == 1) {
                isSearchEnter = true
                curGaoModel.name = tip?.name
                curGaoModel.addressDetail = "${tip?.district}${tip?.address}"
                // The tip point must be non-null here. Moving the camera fires
                // onCameraChangeFinish, which fills in the coordinates.
                val lng = LatLng(tip?.point!!.latitude, tip.point.longitude)
                mAMap?.moveCamera(CameraUpdateFactory.newLatLng(lng))

                vEtSearch.setText("")
                vEtSearch.clearFocus()
                BaseUtils.hideSoftInput(vEtSearch)
            } else {
                vEtSearch.setText("")
                vEtSearch.clearFocus()
                BaseUtils.hideSoftInput(vEtSearch)
            }
        }
        vEtSearch.clearFocus()
        vEtSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                vWidgetSearch.refreshHistory()
            }
        }
        vEtSearch.afterTextChanged {
            vWidgetSearch?.setSearchKey(it.toString(), cityCode)
        }

        // The MapView needs onCreate before its map is read on the next line.
        vMapView.onCreate(savedInstanceState)
        mAMap = vMapView.map
        mAMap?.showIndoorMap(true)
        // Also run again after location permission is granted, which reapplies the style, the zoom
        // and the listener.
        initMap()
        mAMap?.uiSettings?.apply {
            isZoomControlsEnabled = false
            logoBottomMargin = -50//隐藏logo
        }

        // The starting camera position, used until the location layer moves the view.
        val lngInit = LatLng(30.20947527094793, 120.21362471562527)
        mAMap?.moveCamera(CameraUpdateFactory.newLatLng(lngInit))
        setRxBus()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        vMapView?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        vMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        vMapView?.onPause()
    }

    private fun requestPermission() {
        XXPermissionUtils.requestLocation(this) {
            if (it) {
                initMap()
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open search widget, and only leaves the screen when it is hidden.
        if (vWidgetSearch.isVisible()) {
            BaseUtils.setVisible(vWidgetSearch, -1)
            vEtSearch.setText("")
            vEtSearch.clearFocus()
            BaseUtils.hideSoftInput(vEtSearch)
        } else {
            super.onBackPressed()
        }
    }

    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAMap?.isMyLocationEnabled = true//开启定位
        myLocationStyle.myLocationType(1)//设置定位蓝点的模式
        // A zero-alpha stroke and fill with zero width keep the accuracy circle invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(0.0f) //设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.showMyLocation(true) //显示定位蓝点
        // Each call resets the zoom to 15.
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(15.0f))
        mAMap?.setMyLocationStyle(myLocationStyle)

        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
            }

            override fun onCameraChangeFinish(p0: CameraPosition) {
                SearchGaoUtil.searchLatLon(
                    this@SearchGaoXAct,
                    p0.target
                ) {
                    // The coordinates are taken from the query point and are always updated, even
                    // after a search tip.
                    curGaoModel.latitude = it.regeocodeQuery.point?.latitude
                    curGaoModel.longitude = it.regeocodeQuery.point?.longitude

                    if (!isSearchEnter) {
                        curGaoModel.name = SearchGaoUtil.getName(it.regeocodeAddress)
                        it.regeocodeAddress?.also {
                            curGaoModel.addressDetail =
                                SearchGaoUtil.getAddressDetail(it)
                        }
                    }
                    isSearchEnter = false

                    vTvAddressTitle?.text = curGaoModel.name
                    vTvAddressDetail?.text = curGaoModel.addressDetail
                }
            }
        })
    }

    private fun setRxBus() {
        // Event 20 carries a CityBean; the stale search text is cleared and the city is cached for
        // the next launch.
        RxBus.instance().registerRxBus(this, 20) { bean: CityBean ->
            vTvCity.text = bean.city
            cityCode = bean.citycode

            vEtSearch.setText("")
            CacheHelper.getVar().putEntity("citys", bean)
        }
    }

    private fun send() {
        // Types 0 and 3 post event 1 and type 1 posts event 26. Any other type builds a region
        // model and posts event 38.
        if (type == 0 || type == 3) {
            RxBus.instance().post(1, curGaoModel)
        } else if (type == 1) {
            RxBus.instance().post(26, curGaoModel)
        } else {
            // If no geocode has set coordinates yet, send returns here, so the activity stays
            // open.
            val lat = curGaoModel.latitude ?: return
            val lon = curGaoModel.longitude ?: return
            val point = LatLonPoint(lat, lon)
            show()
            SearchGaoUtil.searchLatLon(
                this,
                point
            ) {
                val it = it.regeocodeAddress
                val sim = SearchInfoEntryModel()
                sim.serviceProvinceText = it?.province
                sim.serviceCityText = it?.city
                // The district is used when it is non-empty; otherwise the city fills the area
                // field.
                sim.serviceAreaText = if (it?.district?.isNotEmpty()!!) {
                    it.district
                } else {
                    it.city
                }
                sim.serviceHouse = SearchGaoUtil.getAddr(it)
                RxBus.instance().post(38, sim)
                dismiss()
            }
        }
        // Reached without waiting for the geocode callback, which posts and dismisses later.
        finish()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The workaround is released before super.onDestroy, and the map view after it.
        mAndroidBug5497Workaround.destory()
        super.onDestroy()
        vMapView?.onDestroy()
    }
}
