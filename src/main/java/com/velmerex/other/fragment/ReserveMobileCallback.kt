package com.velmerex.other.fragment

internal class ReserveMobileCallback(
    private val fragment: MyOrderServiceMapFra
) : (Boolean) -> Unit {
    override fun invoke(has: Boolean) {
        if (has) {
            // A false flag or a missing reverse-geocode result does nothing, and no request is
            // sent.
            val result = fragment.mRegeocodeResult
            if (result != null) {
                fragment.show()
                // Any of these may be null and is passed on as null.
                val lng = result.regeocodeQuery?.point?.longitude?.toString()
                val lat = result.regeocodeQuery?.point?.latitude?.toString()
                val code = result.regeocodeAddress?.district
                fragment.mViewModel?.getReserveMobileMap(lng, lat, code, ReserveHotlineCallback(fragment))
            }
        }
    }
}
