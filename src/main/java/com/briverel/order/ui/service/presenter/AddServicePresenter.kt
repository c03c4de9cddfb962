/*
 * Fetches the data behind the add-service screen and hands each parsed result either to the
 * attached view or to a lambda supplied by the caller. Each method builds a Params body and posts
 * it to a server path through postP, which parses the reply into the callback's type. Results
 * reach the view through view?., so a reply that arrives after the view has detached is dropped.
 * request combines the reserve-detail and fields-list calls through zipPost. It uses the two
 * ...ResponseBody methods, which return Observables of raw bodies instead of posting by
 * themselves.
 */
package com.briverel.order.ui.service.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.order.model.NeedOrgsModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp

class AddServicePresenter : BasePresenter<IAddService>() {

    fun getNeedOrgs(areaId: String, areaName: String) {

        val params = Params()
        params.put("areaName", areaName)
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<List<NeedOrgsModel>>() {

            // postP has already parsed the body into the list, and this method only forwards it.
            override fun OnSuccess(t: List<NeedOrgsModel>) {

                view?.getNeedOrgs(t)

            }

        })

    }


    fun getOrderInfoData(id: String) {

        val params = Params()
        params.put("id", id)
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<InlineServiceModel>() {

            override fun OnSuccess(t: InlineServiceModel) {

                view?.getOrderInfoData(t)
            }
        })
    }

    fun getFieldsList() {

        val params = Params()
        // These are the same parameters that getFieldResponseBody builds, so both routes to the
        // fields list send an identical request body.
        params.putWaterproof()
        postP("app/reserve/getFieldsList", params, object : ReqCallBack<FieldModel>() {

            override fun OnSuccess(t: FieldModel) {

                view?.getField(t)

            }

        })


    }

    /**
     * 字段
     */
    fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        params.putWaterproof()
        // This goes straight to HttpProvider rather than through postP, so nothing is parsed or
        // delivered here. The caller subscribes to the Observable, as request does through
        // zipPost.
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }

    /**
     * 预约单详情
     */
    fun getReserveDetailResponseBody(id: String): Observable<ResponseBody> {
        val params = Params()
        params.put("id", id)
        return HttpProvider.createPService().post("app/reserve/getReserveDetail", params.body)
    }

    /**
     * 请求数据
     */
    fun request(id: String) {
        // The argument order must stay paired. The first Observable (reserve detail) goes with the
        // InlineServiceModel callback and the second (fields) goes with the FieldModel callback.
        // Swapping only one side would parse each body as the wrong type.
        zipPost(getReserveDetailResponseBody(id), getFieldResponseBody(), object : ReqCallBack<InlineServiceModel>() {

            override fun OnSuccess(t: InlineServiceModel) {

                view?.getOrderInfoData(t)
            }
        }, object : ReqCallBack<FieldModel>() {

            override fun OnSuccess(t: FieldModel) {

                view?.getField(t)

            }

        })
    }

    fun getUserInfoData() {
        val params = Params()
        // The id comes from the user held by CommonApp. When no user is held, null is what gets
        // passed to Params.put.
        params.put("id", CommonApp.getUser()?.id)
        postP("app/user/detail", params, object : ReqCallBack<UserModel?>() {

            override fun OnSuccess(t: UserModel?) {
                // A null model or a null mobile becomes an empty string, so the view always
                // receives a non-null value.
                view?.getMobile(t?.mobile ?: "")

            }
        })
    }

    /**
     * Results go to the callback and not to the view, so the caller decides where the list ends
     * up.
     */
    fun getServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {

        val params = Params()
        params.put("serviceCard", serviceCard)
        postP("app/servicecode/serviceUserList", params, object : ReqCallBack<List<ServiceUserModel>>() {

            override fun OnSuccess(t: List<ServiceUserModel>) {
                callback(t)
            }
        })

    }

    fun getContactUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {

        val params = Params()
        // Unlike getServiceUserList, this method and getManagementServiceUserList send the card
        // under the key service_code instead of serviceCard.
        params.put("service_code", serviceCard)
        postP("app/userContact/getContactUser", params, object : ReqCallBack<List<ServiceUserModel>>() {

            override fun OnSuccess(t: List<ServiceUserModel>) {
                callback(t)
            }
        })

    }

    fun getManagementServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {

        val params = Params()
        params.put("service_code", serviceCard)
        postP("app/management/getServiceUser", params, object : ReqCallBack<List<ServiceUserModel>>() {

            override fun OnSuccess(t: List<ServiceUserModel>) {
                callback(t)
            }
        })

    }

}
