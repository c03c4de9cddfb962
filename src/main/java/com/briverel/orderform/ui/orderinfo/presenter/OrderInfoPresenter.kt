/*
 * Fetches an order's detail by id, and the reserve field list, for an IOrderInfo view, using
 * BasePresenter's postP and zipPost or raw ResponseBody observables from HttpProvider. A type of 0
 * selects the user's own order detail endpoint; any other value selects the management one.
 * Results go to the view's getInfo or getField and are skipped when no view is attached.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.OrderInfoModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel

class OrderInfoPresenter : BasePresenter<IOrderInfo>() {
    /**
     * The type-to-endpoint choice is repeated in getInfoResponseBody, so both must change
     * together.
     */
    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            params, object : ReqCallBack<OrderInfoModel>() {
                override fun OnSuccess(model: OrderInfoModel) {
                    view?.getInfo(model)
                }
            })
    }

    /**
     * Returns the raw body so request can pair it with the field list; for example, type 2 posts
     * to the management detail.
     */
    fun getInfoResponseBody(type: Int, id: String): Observable<ResponseBody> {
        val params = Params()
        params.put("id", id)
        return HttpProvider.createPService()
            .post(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
                params.body)
    }

    fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        // The field list takes no parameters, so an empty Params body is posted.
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }

    // Loads the field list and the order detail together.
    fun request(type: Int, id: String) {
        // The field callback is passed for the first observable and the detail callback for the
        // second, matching their order.
        zipPost(getFieldResponseBody(),
            getInfoResponseBody(type, id),
            object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(model: FieldModel?) {
                    view?.getField(model)
                }
            },
            object : ReqCallBack<OrderInfoModel>() {
                override fun OnSuccess(model: OrderInfoModel) {
                    view?.getInfo(model)
                }
            }
        )
    }
}
