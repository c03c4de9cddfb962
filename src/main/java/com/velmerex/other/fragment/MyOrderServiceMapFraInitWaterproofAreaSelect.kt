package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding

class MyOrderServiceMapFraInitWaterproofAreaSelect(
    private val fra: MyOrderServiceMapFra,
    private val binding: FraMyOrderServiceMapBinding
) : (Int, Int, Int, String) -> Unit {

    /**
     * Arguments arrive as washroom, kitchen, balcony, then display text. Each type goes to the
     * model field with suffix 1, and areaStr is shown in sgArea.
     */
    override fun invoke(
        washingroomType: Int,
        kitchenType: Int,
        balconyType: Int,
        areaStr: String
    ) {
        fra.model.balconyType1 = balconyType
        fra.model.kitchenType1 = kitchenType
        fra.model.washingroomType1 = washingroomType
        fra.model.sgAreaName = areaStr
        binding.sgArea.setContent(areaStr)
    }

}
