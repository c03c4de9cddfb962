/*
 * Loads order details and the shared field list for an editable entry screen, sends the edited
 * entry back, and looks up service codes. Every result goes to the attached IInfoEntryEdit view
 * through getView()?, so nothing is called when no view is attached.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.InfoEntryModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel

class InfoEntryEditPresenter : BasePresenter<IInfoEntryEdit>() {

    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        // Type 0 selects the my-order detail, and any other value falls to the management detail.
        // getInfoResponseBody repeats this mapping, so both places must change together.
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

    /**
     * Builds the same detail request as getInfo but returns the raw response, so request() can
     * pair it with the field list.
     */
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
        val params = Params()
        val pService = HttpProvider.createPService()
        return pService.post(
            "app/reserve/getFieldsList", params.body
        )
    }

    fun request(type: Int, id: String) {
        // The callbacks follow the order of the observables: FieldModel for the field list, then
        // InfoEntryModel for the detail.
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

    fun save(params: InfoEntryEditModel, pressureTests: String, type: Int) {
        // The model goes through Gson into a JSONObject so its serialized fields become request
        // parameters. From the next line on, params names the request and no longer the model
        // argument.
        val json = Gson().toJson(params)
        val obj = JSONObject(json)
        val params = Params(obj)
        params.put("pressureTests", pressureTests)
        postP("app/v20190805/myorder/orderDetailEntry", params, SaveCallBack(type, this))
    }

    fun getServiceCodeInfo(serviceCode: String, orderId: String?) {
        val params = Params()
        params.put("serviceCode", serviceCode)
        params.put("orderId", orderId)
        postP("app/servicecode/getServiceCodeInfo", params, object : ReqCallBack<ServiceCodeModel>() {
            override fun OnSuccess(t: ServiceCodeModel?) {
                // A null model or an empty hint shows no toast, but the view is still called.
                if (!t?.hint.isNullOrEmpty())
                    ToastUtils.showToast(t?.hint)
                getView()?.getServiceCodeInfo(t)
            }

            override fun OnFailed(code: Int) {
                super.OnFailed(code)
                // On failure the view is still notified, with null.
                getView()?.getServiceCodeInfo(null)
            }
        })
    }
}
