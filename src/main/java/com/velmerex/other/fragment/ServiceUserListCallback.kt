package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceUserModel

internal class ServiceUserListCallback(
    private val fragment: MyOrderServiceMapFra,
    private val binding: FraMyOrderServiceMapBinding
) : (List<ServiceUserModel>?) -> Unit {
    override fun invoke(data: List<ServiceUserModel>?) {
        // Null and empty lists both show a toast and return without opening the dialog.
        if (data.isNullOrEmpty()) {
            ToastUtils.showToast("该服务卡号没有对应的试压员")
            return
        }
        // The fragment's one dialog instance gets this list and a new click listener on each
        // lookup.
        fragment.mDialogServiceUser.setDatas(data)
        fragment.mDialogServiceUser.setonItemClickListener(object : BaseAdapter.OnItemClickListener<ServiceUserModel> {
            override fun onItemClick(view: View?, position: Int, item: ServiceUserModel?) { onServiceUserClicked(fragment, binding, view, position, item) }
        })
        fragment.mDialogServiceUser.show(fragment.getChildFragmentManager(), "mDialogServiceUser")
    }

    private fun onServiceUserClicked(
        fragment: MyOrderServiceMapFra,
        binding: FraMyOrderServiceMapBinding,
        view: View?,
        position: Int,
        item: ServiceUserModel?
    ) {
        // A null pick leaves the model and the tester widget unchanged.
        if (item != null) {
            fragment.model.serviceUserId = item.id
            fragment.model.serviceUserName = item.name
            binding.vPressureTester.content = item.name
        }
    }
}
