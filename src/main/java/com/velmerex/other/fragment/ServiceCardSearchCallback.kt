package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.utils.ToastUtils

internal class ServiceCardSearchCallback(
    private val binding: FraMyOrderServiceMapBinding,
    private val fragment: MyOrderServiceMapFra
) : (Int) -> Unit {
    /**
     * Ignores its Int argument; the card number is trimmed, so blank input shows a toast and never
     * reaches the view model.
     */
    override fun invoke(item: Int) {
        val serviceCard = binding.vServiceCard.text.toString().trim()
        if (serviceCard.isEmpty()) { ToastUtils.showToast("请输入服务卡号"); return }
        fragment.show()
        fragment.mViewModel?.getServiceUserList(serviceCard, ServiceUserListCallback(fragment, binding))
    }
}
