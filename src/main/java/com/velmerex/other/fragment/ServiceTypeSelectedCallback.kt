package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import briverel.common.model.SortModel

internal class ServiceTypeSelectedCallback(
    private val binding: FraMyOrderServiceMapBinding,
    private val fragment: MyOrderServiceMapFra
) : (Int, SortModel?) -> Unit {
    override fun invoke(position: Int, item: SortModel?) {
        // The tag holds the id as text, or null when the item or its id is null.
        binding.vWidgetOrderServiceType.tag = item?.id?.toString()
        // Each service-type change clears the earlier person-type choice, both its content and its
        // tag.
        binding.vWidgetOrderPersonType.setContentEmpty()
        binding.vWidgetOrderPersonType.tag = ""
        fragment.hideOwner()
        fragment.showByServiceType()
    }
}
