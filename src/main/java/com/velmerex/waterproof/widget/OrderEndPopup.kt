/*
 * A bottom popup that an outside touch cannot dismiss; it lists finish statuses from setData and,
 * on OK, posts the order id, the selected status code and the remark to the order verify endpoint.
 */
package com.velmerex.waterproof.widget

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.databinding.PopupOrderEndBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.postJ
import briverel.common.model.DictModel

/**
 * Ends an order that is being serviced: the construction status (dictionary
 * orderConstructionStatus) and a remark go to the order's verify submission.
 */
class OrderEndPopup(val ctx: AbsActivity<*>) : BottomPopupView(ctx) {
    companion object {
        fun create(ctx: AbsActivity<*>): OrderEndPopup =
            XPopup.Builder(ctx).dismissOnTouchOutside(false).asCustom(OrderEndPopup(ctx)) as OrderEndPopup
    }

    val binding = PopupOrderEndBinding.inflate(LayoutInflater.from(ctx), bottomPopupContainer, true)
    private var orderId: String? = null
    /**
     * The adapter's click callback does nothing; the selection is read from selectedModel when OK
     * is tapped.
     */
    private val mStatusAdapter = OrderFinishStatusAdapter(ctx) {}

    init {
        binding.run {
            vRvContent.layoutManager = LinearLayoutManager(ctx)
            vRvContent.adapter = mStatusAdapter
            vTvOk.click {
                // Without a selected status it only shows a toast and sends nothing.
                val status = mStatusAdapter.selectedModel ?: run {
                    ToastUtils.showToast("请选择完成情况")
                    return@click
                }
                ctx.show()
                // orderId is whatever setOrderId last stored and may still be null; the response
                // goes to OrderEndPopupSubscriber, which is given this popup.
                postJ(ctx, "v1/app/order/submitVerify",
                    Params().put("id", orderId).put("finishStatus", status.code).put("remark", remark.text.toString()),
                    OrderEndPopupSubscriber(this@OrderEndPopup))
            }
        }
    }

    /**
     * Clears first, so each call replaces the status list rather than appending to it.
     */
    fun setData(list: List<DictModel>?): OrderEndPopup {
        mStatusAdapter.clear()
        mStatusAdapter.notifyItems(list)
        return this
    }

    fun setOrderId(orderId: String?): OrderEndPopup {
        this.orderId = orderId
        return this
    }
}
