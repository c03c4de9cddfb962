/*
 * Sends order requests for the cancel or finish order screen and passes each successful response
 * to the attached ICancelOrder view. Each method builds a Params object, posts it to a fixed
 * endpoint and, on success, calls one matching view method. Only OnSuccess is overridden, so
 * failures are left to ReqCallBack. The methods share no state besides the view and can be called
 * in any order.
 */
package com.briverel.orderform.ui.cancelorder.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import briverel.common.model.FieldModel
import briverel.common.model.WaterproofDetailModel

class CancelOrderPresenter: BasePresenter<ICancelOrder>() {
    /**
     * APP端我的报单查询已提交报修字段列表
     */
    fun getFieldInfo() {
        // An empty Params is sent, so this request carries no fields.
        postP("app/reserve/getFieldsList", Params(), object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(model: FieldModel) {
                // The view is nullable; if it is gone when the response arrives, the result is
                // dropped.
                view?.getFieldInfo(model)
            }
        })
    }

    /**
     * 查询报单详情
     */
    fun getOrderInfoXDetail(orderId: String) {
        val param = Params()
        param.put("id", orderId)
        // isCft is fixed at 1, so callers cannot choose it.
        param.put("isCft", 1)
        postJ("v1/app/order/getReservationDetail", param, object : ReqCallBack<WaterproofDetailModel>() {
            override fun OnSuccess(data: WaterproofDetailModel) {
                view?.getOrderInfoXDetail(data)
            }
        }.setHideUILoading())
    }

    /**
     * 结单
     */
    fun endOrder(id: String, orderFinishStatus: Int?, orderFinishRemark: String, leakAttachIds: String? = null) {
        val param = Params()
        param.put("id", id)
        // orderFinishStatus is put without a null check, so a null status still reaches Params.
        param.put("orderFinishStatus", orderFinishStatus)
        param.put("orderFinishRemark", orderFinishRemark)
        // Attachment ids are sent only when present and non-empty; otherwise the key is left out.
        if (leakAttachIds != null && leakAttachIds.isNotEmpty())
            param.put("leakAttachIds", leakAttachIds)
        postP("app/myorder/endOrder", param, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // 通过 RxBus 发送事件 13、14
                RxBus.instance().post(13,1)
                RxBus.instance().post(14,1)
                // The events are posted before the view callback, so subscribers are told even
                // when no view is attached.
                view?.endOrderSuc()
            }
        })
    }

    /**
     * 修改是否已经审理报修类别
     */
    fun examineCategory(id: String, orderFinishStatus: Int?, orderFinishRemark: String, leakAttachIds: String? = null) {
        // Sends the same fields as endOrder but to a different endpoint, and posts no RxBus
        // events.
        val param = Params()
        param.put("id", id)
        param.put("orderFinishStatus", orderFinishStatus)
        param.put("orderFinishRemark", orderFinishRemark)
        if (leakAttachIds != null && leakAttachIds.isNotEmpty())
            param.put("leakAttachIds", leakAttachIds)
        postP("app/v20190805/myorder/examineCategory", param, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.examineCategorySuc()
            }
        })
    }

}
