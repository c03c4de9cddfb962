/*
 * Receives the loaded product categories and shows them in a bottom picker on the fragment's child
 * fragment manager; a tap passes only the picked model, not its position, to a new
 * ProductPickedCallback.
 */
package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.MaterialPrdModel
import briverel.common.widget.dialog.BottomItemDialog

/** The product categories arrived: one is picked from a bottom list (ProductPickedCallback). */
internal class MaterialPrdListCallback(private val fragment: MaterialsUsedFra, private val binding: FraMaterialsUsedBinding) :
    (List<MaterialPrdModel>) -> Unit {
    override fun invoke(list: List<MaterialPrdModel>) {
        BottomItemDialog<MaterialPrdModel>().setDatas(list)
            .setonItemClickListener { _, _, model -> ProductPickedCallback(fragment, binding)(model) }
            .show(fragment.childFragmentManager, "materialPrd")
    }
}
