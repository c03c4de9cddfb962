/*
 * Builds one POST request per action for a single order id and hands each success back to the
 * screen. getInfo and receiveOrder pass their result to the attached view, and the safe call drops
 * it if no view is attached. orderServiceTime handles success itself instead of going through the
 * view. Each method creates its own Params, so calls share no request state.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class OrderDetailPresenter : BasePresenter<IOrderDetail>(){


    /**
     * 获取订单详情
     * @param id String
     */
    fun getInfo(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/myorder/getMyOrderDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel) {
                view?.getInfo(value)
            }
        })
    }

    fun receiveOrder(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/myorder/receiveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                view?.receiveOrder()
            }
        })
    }

    fun orderServiceTime(id: String, visitServiceTime: String) {
        val params = Params()
        params.put("id", id)
        params.put("visitServiceTime", visitServiceTime)
        postP("app/myorder/orderServiceTime", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                ToastUtils.showToast("设置成功!")
                // The event is posted before finish(), so it goes out even though this screen
                // closes right after.
                RxBus.instance().post(14, 1)
                context.finish()
            }
        })
    }
}
