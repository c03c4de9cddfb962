/*
 * Wraps AMap search services in one-shot asynchronous calls: reverse geocoding, address geocoding,
 * keyword POI search, input tips, POI lookup by id and the nearest POI around a point. Each search
 * method builds a fresh search object and attaches a listener. The listener forwards to the
 * caller's lambda only when the status code is 1000 and the result is non-null, then the request
 * is started. Any other outcome is dropped, so the caller is never called back. getAddr, getName
 * and getAddressDetail turn a reverse-geocoded address into display strings.
 */
package briverel.common.utils

import android.app.Activity
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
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
    /*
　经度查询结果
　查询指定经纬度的地址
 */
    fun searchLatLon(abs: Activity, mLatLng: LatLng, result: (RegeocodeResult) -> Unit){
        // Converts the map LatLng into the search library's LatLonPoint, keeping latitude first,
        // then delegates to the overload below.
        SearchGaoUtil.searchLatLon(abs,
            LatLonPoint(mLatLng.latitude, mLatLng.longitude), result)
    }
    fun searchLatLon(abs: Activity, mLatLng: LatLonPoint, result: (RegeocodeResult) -> Unit){
        val search = GeocodeSearch(abs)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
                if (code == 1000 && regeocodeResult != null) result(regeocodeResult)
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, code: Int) {
            }
        })
        // Searches within a 100 radius using the AMAP coordinate system; only the reverse-geocode
        // callback is used, and the forward-geocode callback stays empty.
        search.getFromLocationAsyn(RegeocodeQuery(mLatLng, 100F, GeocodeSearch.AMAP))
    }
    /*
　地址查询结果
　根据详细地址而进行的搜索
 */
    @Throws(AMapException::class)
    fun searchAddress(abs: AbsActivity, address: String, code: String?, result: (GeocodeResult) -> Unit){
        val search = GeocodeSearch(abs)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, code: Int) {
                // Here code is the callback's status, which shadows the method's code parameter;
                // that parameter is used only by the query below.
                if (code == 1000 && geocodeResult != null) result(geocodeResult)
            }
        })
        search.getFromLocationNameAsyn(GeocodeQuery(address, code))
    }
    /*
　poi搜索结果
　进行POI兴趣点搜索
 */
    fun searchDetail(abs: Activity, keyWord: String, city: String, result: (PoiResult) -> Unit){
        // Empty type string; only page 1 with at most 50 items is requested, and later pages are
        // never fetched.
        val query = PoiSearch.Query(keyWord, "", city)
        query.pageSize = 50 // 设置每页最多返回多少条poiitem
        query.pageNum = 1 //设置查询页码
        val search = PoiSearch(abs, query)
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                if (code == 1000 && poiResult != null) result(poiResult)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
            }
        })
        search.searchPOIAsyn()
    }
    /*
　输入提示结果
　进行输入提示搜索
 */
    fun searchPois(act: AbsActivity, keyWord: String?, city: String, result: (List<Tip>) -> Unit){
        val query = InputtipsQuery(keyWord, city)
        // Restricts tips to the given city.
        query.cityLimit = true
        val inputtips = Inputtips(act, query)
        inputtips.setInputtipsListener(object : Inputtips.InputtipsListener {
            override fun onGetInputtips(tips: MutableList<Tip>?, code: Int) {
                if (code == 1000 && tips != null) result(tips)
            }
        })
        inputtips.requestInputtipsAsyn()
    }
    @Throws(AMapException::class)
    fun searchPoiByPid(act: AbsActivity, s: String, result: (PoiItem) -> Unit){
        // No query is needed for a lookup by id, which is passed to searchPOIIdAsyn.
        val search = PoiSearch(act, null)
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
                if (code == 1000 && poiItem != null) result(poiItem)
            }
        })
        search.searchPOIIdAsyn(s)
    }

    @Throws(AMapException::class)
    fun searchPoiByLatLon(act: AbsActivity, latLng: LatLng, result: (PoiItem) -> Unit){
        // Empty keyword, type and city, bounded instead by a 50 m circle around the point.
        val search = PoiSearch(act, PoiSearch.Query("", "", ""))
        search.bound = PoiSearch.SearchBound(LatLonPoint(latLng.latitude, latLng.longitude), 50) // 设置搜索区域为以该点为圆心，其周围50米范围
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                // Only the first POI is delivered; an empty list or a null result gives null, and
                // nothing is sent.
                val poiItem = poiResult?.pois?.firstOrNull()
                if (code == 1000 && poiItem != null) result(poiItem)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
            }
        })
        search.searchPOIAsyn()
    }

    fun getAddr(model: RegeocodeAddress) : String{
        // The full address is split on the district name. Example: "ProvCityDistRoad 5" with
        // district "Dist" gives ["ProvCity", "Road 5"], which returns "Road 5". If the district
        // occurs twice, as in "XDistYDistZ", the result is "Y" + "Dist" + "Z", and empty later
        // pieces are skipped. If the district is not found, the single piece returns the district.
        val list = model.formatAddress.split(model.district)
        return if(list.size >= 2) StringBuffer().apply {
            list.forEachIndexed{ index, value ->
                if(index > 0){
                    when(index){
                        1 -> append(value)
                        else -> {
                            if(value.isNotEmpty()) {
                                append(model.district); append(value)
                            }
                        }
                    }
                }
            }
        }.toString() else model.district
    }
    fun getName(model: RegeocodeAddress) : String{
        // The province is dropped when it equals the city. Example: province "P", city "C",
        // district "D", township "T" gives "PCDT". A formatAddress of "PCDTRoad 5" then yields
        // "Road 5". An exact match returns the township, or the district if the township is empty.
        val tString = (if(model.province == model.city) "" else model.province) +
            model.city + model.district + model.township
        return if(model.formatAddress == tString) (if(model.township.isEmpty()) model.district
        else model.township) else {model.formatAddress.replace(tString, "")}
    }

    fun getAddressDetail(model: RegeocodeAddress) :String{
        // Joins the parts from city down to the street number with no separators.
        return model.city + model.district + model.township + model.neighborhood +
                model.streetNumber?.street + model.streetNumber?.number
    }
}
