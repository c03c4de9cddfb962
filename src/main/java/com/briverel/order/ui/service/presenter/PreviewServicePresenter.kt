/*
 * Submits a reservation model to one of three server paths chosen by type. On success it posts
 * RxBus events and finishes the screen. It also loads the field list into the view. The model is
 * serialized with Gson and wrapped in a JSONObject, so the model's properties become the request
 * fields.
 */
package com.briverel.order.ui.service.presenter

import briverel.common.helper.rxbus.Codes
import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import org.json.JSONObject
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel

class PreviewServicePresenter : BasePresenter<IPreviewService>() {

    fun getReserveMobile(model: InlineServiceModel?, type: Int) {
        val parms = Params(JSONObject(Gson().toJson(model)))
        val url: String
        // For example, type 0 posts to reserveOnline and type 1 posts to orderMobileAdd. Any other
        // value, such as 2 or -1, falls to assignAgain.
        url = when (type) {
            0 -> "app/reserve/reserveOnline"
            1 -> "app/management/orderMobileAdd"
            else -> "app/reserve/assignAgain"
        }

        // The putWaterproof parameters are added on top of the serialized model only when
        // orderServiceType equals 3.
        if (model != null && model.orderServiceType != null && model.orderServiceType == 3) {
            parms.putWaterproof()
        }
        postP(url, parms, object : ReqCallBack<String>() {
            override fun OnSuccess(s: String?) {
                // Code 8 is posted for every type, before the type-specific post. That second post
                // mirrors the url choice, and the returned string is replaced by an empty one when
                // it is null.
                RxBus.instance()?.post(8, 0)
                if (type == 0) {
                    RxBus.instance()?.post(9, s ?: "")
                } else if (type == 1) {
                    RxBus.instance()?.post(11, 1)
                } else {
                    RxBus.instance()?.post(Codes.CODE_ORDER_RESERVE, s ?: "")
                }
                // The screen closes only on success, after the bus posts have been issued. A
                // failed request leaves the screen open.
                context.finish()
            }
        })
    }

    fun getFieldsList() {

        val params = Params()
        params.putWaterproof()
        postP("app/reserve/getFieldsList", params, object : ReqCallBack<FieldModel>() {

            override fun OnSuccess(t: FieldModel) {

                view?.getField(t)

            }

        })


    }

}
