package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding

internal class NoSelectedCallback(
    private val binding: FraMyOrderServiceMapBinding,
    private val fragment: MyOrderServiceMapFra
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.vIvNo.isSelected = true
        binding.vIvHas.isSelected = false
        // backFill 2 goes with the no icon; HasSelectedCallback uses 1 for has.
        fragment.model.backFill = 2
    }
}
