package com.velmerex.other.fragment

import com.amap.api.services.geocoder.RegeocodeResult
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import briverel.common.utils.SearchGaoUtil

/**
 * Applies a reverse-geocode result to the order form.
 */
internal class RegeocodeResultCallback(
    private val fragment: MyOrderServiceMapFra,
    private val binding: FraMyOrderServiceMapBinding
) : (RegeocodeResult) -> Unit {
    override fun invoke(result: RegeocodeResult) {
        // ReserveMobileCallback later reads this stored result for its point and district.
        fragment.mRegeocodeResult = result
        val addr = result.regeocodeAddress
        binding.vWidgetAddress.content = SearchGaoUtil.getAddr(addr)
    }
}
