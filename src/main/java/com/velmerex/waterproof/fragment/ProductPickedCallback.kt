/*
 * Applies the user's main material choice to the fragment's shared quality info. Null clears the
 * category, the size entries and the label, and hides the size selector unless the service type is
 * 2. A real pick replaces the category with one entry built from the material and empties the
 * sizes and the total. Every size field is hidden, so the sizes must be picked again.
 */
package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.MaterialPrdModel
import com.velmerex.waterproof.model.PipModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * Describe: 材料使用选择结果
 */

internal class ProductPickedCallback(private val fragment: MaterialsUsedFra,private val binding:FraMaterialsUsedBinding):(MaterialPrdModel?)->Unit{
    override fun invoke(model: MaterialPrdModel?) {
        binding.run {
            if(model == null){
                fragment.params?.qualityInfo?.productCategory = null
                fragment.params?.qualityInfo?.pipingConsumption?.clear()
                productSelected.content = ""
                // The size selector is only used outside service type 2, so it is hidden or reset
                // only then.
                if (fragment.params?.orderServiceType != 2) {
                    product.gone()
                    product.content = ""
                }
                return
            }

            if (fragment.params?.orderServiceType != 2) {
                product.visible()
                product.content = ""
            }
            productSelected.content = model.materialName
            fragment.params?.qualityInfo?.apply {
                // The list is created when missing and then cleared, so it always holds just the
                // newest material.
                if (productCategory == null) productCategory = mutableListOf()
                productCategory?.clear()
                productCategory?.add(
                    PipModel(
                        id = model.materialId,
                    ).apply {
                        name = model.materialName
                    }
                )
            }
            // Size quantities belonged to the old material, so they and the total are dropped and
            // their fields hidden.
            fragment.params?.qualityInfo?.pipingConsumption?.clear()
            fragment.params?.qualityInfo?.consumption = null

            modeTwenty.content = ""
            modeTwenty.gone()
            modeTwentyFive.content = ""
            modeTwentyFive.gone()
            modeThirtyTwo.content = ""
            modeThirtyTwo.gone()
            consumption.content = ""
            consumption.gone()
        }
    }
}
