package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding

internal class DateSelectedCallback(
    private val binding: FraMyOrderServiceMapBinding
) : (String, String, String) -> Unit {
    override fun invoke(year: String, month: String, day: String) {
        // The parts are joined as given with hyphens, in year-month-day order.
        val date = "$year-$month-$day"
        binding.vWidgetOrderServiceTime.setContent(date)
    }
}
