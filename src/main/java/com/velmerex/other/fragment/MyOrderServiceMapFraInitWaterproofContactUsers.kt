package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

class MyOrderServiceMapFraInitWaterproofContactUsers(
    private val binding: FraMyOrderServiceMapBinding,
    private val fra: MyOrderServiceMapFra
) : (List<ServiceUserModel>?) -> Unit {

    /**
     * A null or empty list only shows a toast, and the picker dialog is not opened.
     */
    override fun invoke(list: List<ServiceUserModel>?) {
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的施工人员")
            return
        }
        fra.mDialogServiceUser.setDatas(list)
        // The dialog is shared, so its data and listener are replaced on every open. Picking a
        // user writes its id, realname and mobile into the construct-person fields.
        fra.mDialogServiceUser.setonItemClickListener { view, position, model ->
            model?.let {
                binding.constructPerson.setContent(it.realname)
                fra.model.constructPerson = it.id
                fra.model.constructPersonName = it.realname
                fra.model.constructPersonPhone = it.mobile
            }
        }
        fra.mDialogServiceUser.show(fra.childFragmentManager, "mDialogServiceUser")
    }

}
