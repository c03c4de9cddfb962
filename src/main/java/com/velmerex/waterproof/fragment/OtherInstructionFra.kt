/*
 * Edits the order's product-usage text in the shared order model: setData hands the model in,
 * lazyLoad fills the field from it, and each edit writes straight back into it.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.databinding.FraOtherInstructionBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM

/** Other instructions of the order: how the products were used, written into the shared model. */
class OtherInstructionFra : LazyFragment<FraOtherInstructionBinding, BaseInfoAddVM>() {
    private var params: BaseInfoOtherModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding?.productsUse?.setTextChange(mContext) {
            // Edits made before setData are dropped; a missing plumber section is created on the
            // first edit so the typed text is kept.
            val p = params ?: return@setTextChange
            (p.plumberInfo ?: BaseInfoOtherModel.PlumberInfo().also { p.plumberInfo = it }).productsUse = it
        }
    }

    fun setData(model: BaseInfoOtherModel?) {
        params = model
    }

    override fun lazyLoad() {
        binding?.productsUse?.content = params?.plumberInfo?.productsUse
    }
}
