/*
 * Sends management requests for one order id: a detail lookup, a cancellation with a reason, and a
 * review with an agree flag. Detail and review results go to the attached view, and are dropped if
 * none is attached. A successful cancel handles itself: it shows a toast, posts bus event 11 with
 * value 1, then finishes the screen. Every request carries the id in its own fresh Params.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class WorkOrderDetailPresenter : BasePresenter<IWorkOrderDetail>(){


    /**
     * 获取订单详情
     * @param id String
     */
    fun getInfo(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/management/getManagementDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel) {
                view?.getInfo(value)
            }
        })
    }

    fun cancelOrderForm(id: String,orderCancelReson:String) {
        val params = Params()
        params.put("id",id)
        params.put("orderCancelReson",orderCancelReson)
        postP("app/management/cancelManagementOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                ToastUtils.showToast("取消成功")
                RxBus.instance().post(11, 1)
                context.finish()
            }
        })
    }
    fun orderExamine(id: String,isAgree:Int,reason:String="") {
        val params = Params()
        params.put("id",id)
        params.put("isAgree",isAgree)
        // The reason is sent only when isAgree is 2 and is left out for any other value, so the
        // default empty reason is used only on that branch.
        if (isAgree==2)
        params.put("reason",reason)
        postP("app/management/orderExamine", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                view?.orderExamineSuc()
            }
        })
    }
}
