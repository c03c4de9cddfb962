package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.utils.ToastUtils

class MyOrderServiceMapFraInitWaterproofContactSearch(
    private val binding: FraMyOrderServiceMapBinding,
    private val fra: MyOrderServiceMapFra
) : (Int) -> Unit {

    /**
     * Click handler for the construction-person picker. A blank or whitespace-only card number
     * shows a toast and sends no request.
     */
    override fun invoke(position: Int) {
        val value = binding.vServiceCard.text.toString().trim()
        if (value.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        fra.show()
        // The contact list goes to the users callback, which fills the construction person.
        fra.mViewModel?.getContactUserList(
            value,
            MyOrderServiceMapFraInitWaterproofContactUsers(binding, fra)
        )
    }

}
