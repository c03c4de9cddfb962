/*
 * Read-only counterpart of the edit presenter: it loads one order detail, either alone or together
 * with the shared field list, and hands each result to the attached IInfoEntry view.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.InfoEntryModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel

class InfoEntryPresenter : BasePresenter<IInfoEntry>() {

    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        // Type 0 picks the my-order detail and any other value the management detail.
        // getInfoResponseBody repeats this mapping, so both must change together.
        val api: String = when (type) {
            0 -> {
                "app/myorder/getMyOrderDetail"
            }
            else -> {
                "app/management/getManagementDetail"
            }
        }

        postP(api, params, object : ReqCallBack<InfoEntryModel>() {

            override fun OnSuccess(t: InfoEntryModel) {
                getView()?.getInfo(t)
            }
        })
    }

    fun getInfoResponseBody(type: Int, id: String): Observable<ResponseBody> {
        val params = Params()
        params.put("id", id)
        val api: String = when (type) {
            0 -> {
                "app/myorder/getMyOrderDetail"
            }
            else -> {
                "app/management/getManagementDetail"
            }
        }
        val pService = HttpProvider.createPService()
        return pService.post(
            api, params.body
        )
    }

    fun getFieldResponseBody(): Observable<ResponseBody> {
        // Sends an empty parameter set, because the field list does not depend on the order.
        val params = Params()
        val pService = HttpProvider.createPService()
        return pService.post(
            "app/reserve/getFieldsList", params.body
        )
    }

    fun request(type: Int, id: String) {
        // The field-list callback comes first and the detail callback second, matching the order
        // of the two observables.
        zipPost(getFieldResponseBody(), getInfoResponseBody(type, id), object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(t: FieldModel?) {
                getView()?.getField(t)
            }
        }, object : ReqCallBack<InfoEntryModel>() {
            override fun OnSuccess(t: InfoEntryModel?) {
                getView()?.getInfo(t)
            }
        })
    }
}
