package com.velmerex.other.fragment

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.RegeocodeResult
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding

class MyOrderServiceMapFraSetValueRegeocode(
    private val fra: MyOrderServiceMapFra,
    private val model: PoiItem,
    private val binding: FraMyOrderServiceMapBinding
) : (RegeocodeResult) -> Unit {

    /**
     * Marks the address as coming from a search and keeps the result for the fragment.
     */
    override fun invoke(it: RegeocodeResult) {
        fra.isSearchAddress = true
        fra.mRegeocodeResult = it
        // The formatted address is replaced with the chosen POI title before display, so the
        // widget shows the title.
        fra.mRegeocodeResult?.regeocodeAddress?.formatAddress = model.title
        val address = it.regeocodeAddress
        binding.vWidgetAddress.setContent(address.formatAddress)
        // The camera moves to the queried point, not to the POI's own coordinates.
        val latlon = LatLng(
            it.regeocodeQuery.point.latitude,
            it.regeocodeQuery.point.longitude
        )
        fra.mAMap?.moveCamera(CameraUpdateFactory.newLatLng(latlon))
    }

}
