/*
 * Wraps the AMap search services for this module: reverse geocoding, geocoding, keyword POI
 * search, input tips, and POI lookup by id or by nearby point. Each search builds an SDK object
 * bound to the given activity, registers a listener, then starts an asynchronous request. The
 * caller's lambda runs only when the SDK hands back a non-null result. The result code is never
 * checked, and a null result leaves the lambda uncalled, so callers get no failure signal. The
 * three get... functions turn a RegeocodeAddress into display strings by stripping or joining its
 * administrative parts.
 */
package com.briverel.order.utils

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.briverel.base.base.activity.AbsActivity

object SearchGaoUtil {

    fun searchLatLon(abs: AbsActivity, mLatLng: LatLng, result: (RegeocodeResult) -> Unit) {
        // Converts the map-side LatLng into the services-side LatLonPoint and delegates to the
        // overload below.
        searchLatLon(abs, LatLonPoint(mLatLng.latitude, mLatLng.longitude), result)
    }

    /**
     * 经纬度查询
     */
    fun searchLatLon(abs: AbsActivity, mLatLng: LatLonPoint, result: (RegeocodeResult) -> Unit) {
        //根据经纬度查询地址
        val search = GeocodeSearch(abs)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
                if (regeocodeResult != null) {
                    result(regeocodeResult)
                }
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, p1: Int) {
            }
        })
        // Searches within a radius of 100 around the point, with coordinates given in the AMap
        // system.
        search.getFromLocationAsyn(RegeocodeQuery(mLatLng, 100f, GeocodeSearch.AMAP))
    }

    /**
     * 地址查询
     */
    fun searchAddress(abs: AbsActivity, address: String, code: String?, result: (GeocodeResult) -> Unit) {
        //查询经纬度
        val searchAddress = GeocodeSearch(abs)
        searchAddress.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, p1: Int) {
            }

            override fun onGeocodeSearched(searchGboResult: GeocodeResult?, code: Int) {
                if (searchGboResult != null) {
                    result(searchGboResult)
                }
            }
        })
        //输入地址和城市查询
        searchAddress.getFromLocationNameAsyn(GeocodeQuery(address, code))
    }

    /**
     * 关键字查询
     */
    fun searchDetail(abs: AbsActivity, keyWord: String, city: String, result: (PoiResult) -> Unit) {


        //关键字检索
        val query = PoiSearch.Query(keyWord, "", city)//第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）

        query.pageSize = 50// 设置每页最多返回多少条poiitem
        query.pageNum = 1//设置查询页码
        val poiSearch = PoiSearch(abs, query)

        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
            }

            override fun onPoiSearched(searchGd: PoiResult?, mNum: Int) {
                if (searchGd != null) {
                    result(searchGd)
                }
            }
        })
        // Only page 1 is requested, holding at most 50 items. Reaching more results needs another
        // query with a higher pageNum.
        poiSearch.searchPOIAsyn()
    }

    fun searchPois(act: AbsActivity, keyWord: String?, city: String, result: (List<Tip>) -> Unit) {
        val inputQuery = InputtipsQuery(keyWord, city)
        inputQuery.cityLimit = true    //限制在当前城市
        val inputTips = Inputtips(act, inputQuery)
        inputTips.setInputtipsListener(object : Inputtips.InputtipsListener {
            // A non-null list is forwarded even when it is empty.
            override fun onGetInputtips(tipList: MutableList<Tip>?, rCode: Int) {
                if (tipList != null) {
                    result(tipList)
                }
            }
        })
        inputTips.requestInputtipsAsyn()
    }

    fun searchPoiByPid(act: AbsActivity, ID: String, result: (PoiItem) -> Unit) {
        // No query is given because the lookup goes by id alone, so only onPoiItemSearched carries
        // the result here.
        val poiSearch = PoiSearch(act, null)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(p0: PoiResult?, p1: Int) {

            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
                if (poiItem != null) {
                    result(poiItem)
                }
            }
        })
        poiSearch.searchPOIIdAsyn(ID)
    }

    fun searchPoiByLatLon(act: AbsActivity, latLng: LatLng, result: (PoiItem) -> Unit) {
        val poiSearch = PoiSearch(act, PoiSearch.Query("", "", ""))
        // Uses an empty keyword, type and city, limited to a 50-unit circle around the point.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latLng.latitude, latLng.longitude), 50)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(p0: PoiResult?, p1: Int) {
                // Forwards only the first POI of the page and skips the lambda when the list is
                // null or empty.
                p0?.pois?.firstOrNull()?.let { result(it) }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
                if (poiItem != null) {
                    result(poiItem)
                }
            }
        })
        poiSearch.searchPOIAsyn()
    }

    fun getAddr(model: RegeocodeAddress): String {
        // The full address is split on the district name, and the text after it is kept. Example:
        // formatAddress "XcityYdistZst" with district "Ydist" splits to ["Xcity","Zst"] and
        // returns "Zst". If the district occurs twice, as in "XYdistAYdistB", the result is
        // "AYdistB", with empty later pieces skipped. When the district does not occur, the split
        // has one piece and the district itself is returned.
        val list = model.formatAddress.split(model.district!!)
        if (list.size >= 2) {
            val buffer = StringBuffer()
            list.forEachIndexed { index, s ->
                if (index > 0) {
                    if (index == 1) {
                        buffer.append(s)
                    } else {
                        if (s.isNotEmpty()) {
                            buffer.append(model.district)
                            buffer.append(s)
                        }
                    }
                }
            }
            return buffer.toString()
        } else {
            return model.district
        }
    }

    fun getName(model: RegeocodeAddress): String {
        val builder = StringBuilder()
        // The province is left out when it equals the city, so the prefix matches addresses whose
        // formatAddress names that level only once.
        if (model.province != model.city) {
            builder.append(model.province)
        }
        val splitStr = builder.append(model.city).append(model.district).append(model.township).toString()
        // Example: province "P", city "C", district "D", township "T". A formatAddress of
        // "PCDTroad" yields "road". A formatAddress of exactly "PCDT" yields "T", or "D" if the
        // township is empty. replace removes every occurrence of the prefix, not just the leading
        // one.
        return if (model.formatAddress == splitStr) {
            if (model.township.isEmpty()) model.district else model.township
        } else {
            //截取
            model.formatAddress.replace(splitStr, "")
        }
    }

    fun getAddressDetail(model: RegeocodeAddress): String {
        // Joins city, district, township, neighborhood, street and number with no separators, and
        // leaves the province out.
        return StringBuilder().append(model.city)
                .append(model.district)
                .append(model.township)
                .append(model.neighborhood)
                .append(model.streetNumber?.street)
                .append(model.streetNumber?.number).toString()
    }

}
