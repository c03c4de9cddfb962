/*
 * Request subscriber for the order-end popup: on success it closes the popup, shows a toast and
 * posts events on two separate RxBus classes; on failure it toasts the returned message.
 */
package com.velmerex.waterproof.widget

import com.prisavel.base.http.ReqSubscriber
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

class OrderEndPopupSubscriber(private val popup: OrderEndPopup) : ReqSubscriber<String>() {

    override fun onSuccess(data: String) {
        popup.dismiss()
        ToastUtils.showToast("操作成功")
        RxBus.instance().post(14, 0)
        com.prisavel.base.rxbus.RxBus.post(53, 1)
    }

    override fun onFailed(code: Int, message: String?) {
        super.onFailed(code, message)
        ToastUtils.showToast(message)
    }

    override fun onComplete() {
        super.onComplete()
        popup.ctx.dismissDialog()
    }

}
