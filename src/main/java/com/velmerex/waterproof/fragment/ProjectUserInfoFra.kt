/*
 * Edits the project manager section of the shared order model: setData hands the model in,
 * lazyLoad fills the person-type picker and both text fields from it, and each pick or edit writes
 * straight back. It never creates the principal section, so edits are lost and nothing is loaded
 * while that section is null.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.databinding.FraProjectUserInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import briverel.common.utils.DictUtils

/** The order's project manager: their person type, name and phone, written into the shared model. */
class ProjectUserInfoFra : LazyFragment<FraProjectUserInfoBinding, BaseInfoAddVM>() {
    private var params: BaseInfoOtherModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            principalType.setItemClick(mContext, "personType") { _, m -> params?.principalInfo?.principalType = m?.codeInt }
            projectManager.setTextChange(mContext) { params?.principalInfo?.projectManager = it }
            projectManagerPhone.setTextChange(mContext) { params?.principalInfo?.projectManagerPhone = it }
        }
    }

    fun setData(model: BaseInfoOtherModel?) {
        params = model
    }

    override fun lazyLoad() {
        val info = params?.principalInfo ?: return
        binding?.apply {
            // The picker stores the picked entry's int code, so it is shown here through its
            // personType dictionary name.
            principalType.content = DictUtils.getDictName("personType", info.principalType)
            projectManager.content = info.projectManager
            projectManagerPhone.content = info.projectManagerPhone
        }
    }
}
