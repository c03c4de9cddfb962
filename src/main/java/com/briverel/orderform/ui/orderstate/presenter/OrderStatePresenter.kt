/*
 * Builds request parameters for the order list, order acceptance, service-time and sign-in
 * actions, posts them, and reports the outcomes to the attached IOrderState view. Each method
 * creates a fresh Params, fills it, and passes it with a ReqCallBack to postP or postJ. Success
 * callbacks reach the view through a null-safe reference, so results that arrive after the view is
 * gone are dropped. Only the list request passes errors and completion on to the view. Both
 * service-time methods also show a toast and post event 14 with value 0 on RxBus.
 */
package com.briverel.orderform.ui.orderstate.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderModel

class OrderStatePresenter : BasePresenter<IOrderState>() {
    fun getOrderList(page: Int, status: Int, tag: String, search: String?) {
        val params = Params()
        params.put("current", page)
        params.put("status", status)
        // The tag is sent only for status 4; for any other status the argument is ignored.
        if (status == 4) params.put("tag", tag)
        // Null and empty searches are both left out, so the request then has no search key.
        if (!search.isNullOrEmpty()) params.put("search", search)
        params.putWaterproof()

        postP("app/myorder/getOrderList", params, object : ReqCallBack<List<OrderModel>>() {

            override fun OnSuccess(list: List<OrderModel>) {
                view?.getOrderlist(list)
            }

            override fun onError(throwable: Throwable) {
                // The base error handling runs before the view is told, so both happen on every
                // failure.
                super.onError(throwable)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }

        }
            .setIspaging()
        )
    }

    fun receiveOrder(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/myorder/receiveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(s: String) {
                view?.receiveOrder()
            }
        })
    }


    fun orderServiceTime(id: String, visitServiceTime: String) {
        val params = Params()
        params.put("id", id)
        params.put("visitServiceTime", visitServiceTime)
        postP("app/myorder/orderServiceTime", params, object : ReqCallBack<String>() {
            override fun OnSuccess(t: String?) {
                ToastUtils.showToast("设置成功!")
                RxBus.instance().post(14, 0)
            }
        })
    }

    fun receiveWaterproofOrder(id: String?) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/order/receiveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(t: String?) {
                view?.receiveOrder()
            }
        })
    }

    fun checkServiceTime(id: String?, serviceTime: String?, isChange: Int) {
        val params = Params()
        params.put("id", id)
        params.put("serviceTime", serviceTime)
        params.put("isChange", isChange)
        postJ("v1/app/order/checkServiceTime", params, object : ReqCallBack<String>() {
            override fun OnSuccess(t: String?) {
                ToastUtils.showToast("设置成功!")
                RxBus.instance().post(14, 0)
                view?.checkServiceTime()
            }
        })
    }

    fun signIn(id: String?) {
        val params = Params()
        params.put("id", id)
        // isCft is always sent as 1, whatever the caller passes.
        params.put("isCft", 1)
        postJ("v1/app/order/signIn", params, object : ReqCallBack<String>() {
            override fun OnSuccess(t: String?) {
                view?.signInSuccess()
            }
        })
    }
}
