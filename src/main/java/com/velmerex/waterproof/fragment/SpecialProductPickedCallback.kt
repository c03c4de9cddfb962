/*
 * Records the picked product as the manifold product, shows its name, then refreshes the
 * specification field, whose visibility depends on the id just set.
 */
package com.velmerex.waterproof.fragment

import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.SpecialPrdModel

class SpecialProductPickedCallback(private val fragment: MaterialsUsedFra, private val binding: FraMaterialsUsedBinding) : (Int, SpecialPrdModel) -> Unit {
    override fun invoke(position: Int, model: SpecialPrdModel) {
        fragment.params?.qualityInfo?.manifoldProductId = model.productId
        binding.manifoldProduct.content = model.name
        fragment.showManifoldSpecification()
    }
}
