package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.model.SpecialPrdModel

/** A special product's counts changed: the order's list is the adapter's. */
internal class SpecialPrdAdapterCallback(private val fragment: MaterialsUsedFra) : (List<SpecialPrdModel>) -> Unit {
    override fun invoke(list: List<SpecialPrdModel>) {
        fragment.params?.qualityInfo?.productSpecial = list.toMutableList()
    }
}
