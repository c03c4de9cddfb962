/*
 * Shows the loaded special products in a bottom picker; a pick adds the product to the order's
 * list, shows the list size in the selector and refreshes the fragment's adapter with the whole
 * list.
 */
package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.SpecialPrdModel
import briverel.common.widget.dialog.BottomItemDialog

/** The special products arrived: a picked one joins the order's list (once) with no counts yet. */
internal class SpecialProductListCallback(private val fragment: MaterialsUsedFra, private val binding: FraMaterialsUsedBinding) :
    (List<SpecialPrdModel>) -> Unit {
    override fun invoke(list: List<SpecialPrdModel>) {
        BottomItemDialog<SpecialPrdModel>().setDatas(list).setonItemClickListener { _, _, model ->
            val quality = fragment.params?.qualityInfo ?: return@setonItemClickListener
            val picked = quality.productSpecial ?: mutableListOf<SpecialPrdModel>().also { quality.productSpecial = it }
            // Duplicates are matched by productId; a new entry copies only id and name, so its
            // size counts start empty, and picking it again keeps the counts already entered.
            if (picked.none { it.productId == model.productId }) {
                picked.add(SpecialPrdModel(model.productId, model.name))
            }
            binding.vWidgetSpecialPrd.content = "已选择${picked.size}项"
            fragment.mSpecialPrdAdapter.notifyItems(picked)
        }.show(fragment.childFragmentManager, "specialPrd")
    }
}
