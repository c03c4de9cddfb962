/*
 * Receives the loaded manifold products and shows them in a bottom picker on the fragment's child
 * fragment manager; a tap hands the row's position and product to a new
 * SpecialProductPickedCallback built on the same fragment and binding.
 */
package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.SpecialPrdModel
import briverel.common.widget.dialog.BottomItemDialog

/** The manifold products arrived: one is picked from a bottom list (SpecialProductPickedCallback). */
internal class ManifoldProductPickedCallback(private val binding: FraMaterialsUsedBinding, private val fragment: MaterialsUsedFra) :
    (List<SpecialPrdModel>) -> Unit {
    override fun invoke(list: List<SpecialPrdModel>) {
        BottomItemDialog<SpecialPrdModel>().setDatas(list)
            .setonItemClickListener { _, position, model -> SpecialProductPickedCallback(fragment, binding)(position, model) }
            .show(fragment.childFragmentManager, "manifoldPrd")
    }
}
