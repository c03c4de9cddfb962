package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.utils.ToastUtils

class MyOrderServiceMapFraInitWaterproofManagementSearch(
    private val binding: FraMyOrderServiceMapBinding,
    private val fra: MyOrderServiceMapFra
) : (Int) -> Unit {

    /**
     * Click handler for the service-person picker. A blank or whitespace-only card number shows a
     * toast and sends no request.
     */
    override fun invoke(position: Int) {
        val value = binding.vServiceCard.text.toString().trim()
        if (value.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        fra.show()
        // The management list goes to the users callback, which fills the service person.
        fra.mViewModel?.getManagementServiceUserList(
            value,
            MyOrderServiceMapFraInitWaterproofManagementUsers(binding, fra)
        )
    }

}
