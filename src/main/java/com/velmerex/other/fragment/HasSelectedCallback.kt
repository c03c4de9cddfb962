package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding

internal class HasSelectedCallback(
    private val binding: FraMyOrderServiceMapBinding,
    private val fragment: MyOrderServiceMapFra
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.vIvNo.isSelected = false
        binding.vIvHas.isSelected = true
        // backFill 1 goes with the has icon; NoSelectedCallback uses 2 for no.
        fragment.model.backFill = 1
    }
}
