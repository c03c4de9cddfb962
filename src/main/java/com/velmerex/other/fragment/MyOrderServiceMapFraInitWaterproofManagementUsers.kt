package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

class MyOrderServiceMapFraInitWaterproofManagementUsers(
    private val binding: FraMyOrderServiceMapBinding,
    private val fra: MyOrderServiceMapFra
) : (List<ServiceUserModel>?) -> Unit {

    /**
     * A null or empty list only shows a toast, and the picker dialog is not opened.
     */
    override fun invoke(list: List<ServiceUserModel>?) {
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的服务专员")
            return
        }
        fra.mDialogServiceUser.setDatas(list)
        // The dialog is shared, so its data and listener are replaced on every open. Picking a
        // user writes its name, not realname, with id and mobile into the service-person fields.
        fra.mDialogServiceUser.setonItemClickListener { view, position, model ->
            model?.let {
                binding.servicePerson.setContent(it.name)
                fra.model.servicePerson = it.id
                fra.model.servicePersonName = it.name
                fra.model.servicePersonPhone = it.mobile
            }
        }
        fra.mDialogServiceUser.show(fra.childFragmentManager, "mDialogServiceUser")
    }

}
