/*
 * Lists orders page by page, loads one order's detail, cancels an order, and reads its process log
 * and its pressure-test detail. Each parsed result is handed to the attached IOrderView. The list
 * call is the only one marked with setIspaging and the only one that forwards errors and
 * completion, so the view can end a refresh or load-more on failure. Every other call reports
 * success only, through a safe call that drops the result if no view is attached.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.view.IOrderView
import briverel.common.model.PressureTestDetailModel

class OrderPresenter : BasePresenter<IOrderView>() {

    /**
     * Sends the page number under the current key with no size key, and search defaults to null.
     */
    fun getOrderData(status: String, page: Int, search: String? = null) {
        val params = Params()
        params.put("status", status)
        params.put("current", page)
        params.put("search", search)
        params.putWaterproof()
        postP("app/reserve/getReserveList", params, object : ReqCallBack<List<OrderEntity>>() {
            override fun OnSuccess(model: List<OrderEntity>?) {
                view?.onOrderData(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        }.setIspaging())
    }

    fun getOrderInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<OrderEntity>() {
            override fun OnSuccess(model: OrderEntity?) {
                view?.onOrderInfoData(model)
            }
        })
    }

    fun getOrderCancelData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/reserve/cancelReserveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onOrderCancelData(model)
            }
        })
    }

    fun getOrderProcessData(id: String?, type: Int) {
        //0:预约订单，1：正式订单
        val url = if (type == 0) "app/reserve/orderLog" else "app/management/orderLog"
        val params = Params()
        params.put("id", id)
        postP(url, params, object : ReqCallBack<List<OrderProcessEntity>>() {
            override fun OnSuccess(model: List<OrderProcessEntity>?) {
                view?.onProcessData(model)
            }
        })
    }

    fun getPressureTestDetail(id: String?) {
        val params = Params()
        // The id argument is sent under the orderId key.
        params.put("orderId", id)
        postP("app/order/pressureTest", params, object : ReqCallBack<PressureTestDetailModel>() {
            override fun OnSuccess(model: PressureTestDetailModel?) {
                view?.getPressureTestDetail(model)
            }
        })
    }

}
