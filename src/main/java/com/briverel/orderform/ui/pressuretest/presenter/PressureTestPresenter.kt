/*
 * Issues the network requests for a pressure-test screen. It fetches an order overview for the
 * attached view and saves a service address, then reports back to a caller-supplied callback. Each
 * request builds a Params object and hands it to postP or postJ from BasePresenter, and only the
 * OnSuccess path is overridden.
 */
package com.briverel.orderform.ui.pressuretest.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.OrderOverviewModel
import com.briverel.orderform.model.OwnerInfoModel
import org.json.JSONObject
import briverel.common.kotlin.toJson

class PressureTestPresenter : BasePresenter<IPressureTest>() {

    fun getOrderOverview(orderId: String?) {
        val params = Params().also {
            it.put("orderId", orderId)
        }
        // If no view is attached when the reply arrives, the overview is dropped.
        postP("app/order/orderOverview", params, object : ReqCallBack<OrderOverviewModel>() {
            override fun OnSuccess(data: OrderOverviewModel?) {
                view?.getOrderOverview(data)
            }
        })
    }

    fun saveServiceAddrData(
        id: String, model: OwnerInfoModel?, callback: () -> Unit
    ) {
        // The serialized model becomes the request body and id is added to it. If toJson yields
        // null, the body starts as an empty object and carries only id.
        val params = Params(JSONObject(model.toJson() ?: "{}")).also {
            it.put("id", id)
        }
        // This call uses postJ where the others use postP. The reply string is ignored, and
        // callback runs only from OnSuccess.
        postJ("v1/app/order/saveServiceAddrData", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                callback()
            }
        })
    }
}
