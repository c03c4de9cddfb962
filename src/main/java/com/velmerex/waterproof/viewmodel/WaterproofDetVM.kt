/*
 * Backs the order detail screen with a set of backend calls. They load the reservation detail, the
 * base info and this-service info, save base or service info, resolve a service code and check a
 * service time. They also move the order through receive, sign-in, verification and cancellation.
 * Every method follows one pattern: build Params, pass an endpoint and a ReqSubscriber to postJ,
 * call submit(), and publish the reply to its own lazily created LiveData. Replies are set through
 * value rather than postValue, so the subscriber callbacks must arrive on the main thread.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.BaseInfoModel
import com.velmerex.waterproof.model.ThisServiceInfoModel
import com.briverel.base.utils.ToastUtils
import briverel.common.model.ServiceCodeModel
import briverel.common.model.WaterproofDetailModel

class WaterproofDetVM : BaseViewModel() {
    val waterproofDetailLiveData: MutableLiveData<WaterproofDetailModel> by lazy {
        MutableLiveData<WaterproofDetailModel>()
    }

    /**
     * isCft is always sent as 1, so only the order id varies between calls.
     */
    fun getWaterproofDetail(orderId: String?) {
        postJ(
            url = "v1/app/order/getReservationDetail",
            params = Params().put("id", orderId).put("isCft", 1),
            callback = object : ReqSubscriber<WaterproofDetailModel>() {
                override fun onSuccess(data: WaterproofDetailModel?) {
                    waterproofDetailLiveData.value = data
                }
            }
        ).submit()
    }

    val baseInfoLiveData: MutableLiveData<BaseInfoModel> by lazy {
        MutableLiveData<BaseInfoModel>()
    }

    /**
     * The base info is fetched by the key orderId, while the detail call above sends the same
     * order under the key id.
     */
    fun getBaseInfo(orderId: String?) {
        postJ(
            url = "v1/app/order/queryBase",
            params = Params().put("orderId", orderId),
            callback = object : ReqSubscriber<BaseInfoModel>() {
                override fun onSuccess(data: BaseInfoModel?) {
                    baseInfoLiveData.value = data
                }
            }
        ).submit()
    }

    val saveLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * type picks the endpoint: 1 saves through conBaseSave, and any other value, such as 0 or 2,
     * falls through to ispBaseSave. The same putModel params go to either endpoint.
     */
    fun save(params: BaseInfoModel?, type: Int) {
        postJ(
            url = if (type == 1) "v1/app/order/conBaseSave" else "v1/app/order/ispBaseSave",
            params = Params().putModel(params),
            callback = object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    saveLiveData.value = data
                }
            }.setYesToast()
        ).submit()
    }

    val thisServiceDetailLiveData: MutableLiveData<ThisServiceInfoModel> by lazy {
        MutableLiveData<ThisServiceInfoModel>()
    }
    fun getThisServiceDetail(orderId: String?) {
        postJ(
            url = "v1/app/order/service/detail",
            params = Params().put("orderId",orderId),
            callback = object :ReqSubscriber<ThisServiceInfoModel>(){
                override fun onSuccess(data: ThisServiceInfoModel?) {
                    thisServiceDetailLiveData.value=data
                }

                override fun onError(e: Throwable?, str: String?) {
                    super.onError(e, str)
                }
            }
        ).submit()
    }

    val saveThisServiceInfoLiveData:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    fun saveThisServiceInfo(params: ThisServiceInfoModel?) {
        postJ(
            url = "v1/app/order/service/update",
            params = Params().putModel(params),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    saveThisServiceInfoLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }

    val serviceCodeLiveData:MutableLiveData<ServiceCodeModel> by lazy {
        MutableLiveData<ServiceCodeModel>()
    }
    fun getServiceCodeInfo(orderId: String?,serviceCode: String?) {
        postJ(
            url = "app/servicecode/getServiceCodeInfo",
            params = Params().put("serviceCode",serviceCode).put("orderId",orderId),
            callback = object :ReqSubscriber<ServiceCodeModel>(){
                override fun onSuccess(data: ServiceCodeModel?) {
                    // A non-empty hint from the reply is shown as a toast before the data is
                    // published. A null reply has a null hint, so it shows nothing and simply
                    // publishes null.
                    if(!data?.hint.isNullOrEmpty()){
                        ToastUtils.showToast(data?.hint)
                    }
                    serviceCodeLiveData.value=data
                }

                // Publishing null on failure lets observers reset their state, but they then see
                // the same null as a successful reply with no data.
                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    serviceCodeLiveData.value=null
                }
            }.setYesToast()
        ).submit()
    }

    val checkServiceTimeLiveData:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * The result of the time check comes back as a plain string, and isChange goes to the backend
     * unchanged next to id and serviceTime.
     */
    fun checkServiceTime(id: String?, serviceTime: String?,isChange:Int) {
        postJ(
            url = "v1/app/order/checkServiceTime",
            params = Params().put("id",id).put("serviceTime",serviceTime).put("isChange",isChange),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    checkServiceTimeLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }

    val receiveOrderLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    fun receiveOrder(id: String?) {
        postJ(
            url = "v1/app/order/receiveOrder",
            params = Params().put("id",id),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    receiveOrderLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }
    val signInLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * Like receiveOrder, this sends only the order id, but to the sign-in endpoint and into its
     * own LiveData, so the two replies can be observed separately.
     */
    fun signIn(id: String?) {
        postJ(
            url = "v1/app/order/signIn",
            params = Params().put("id",id),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    signInLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }
    val orderExamineLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * pass carries isAgree directly, and remark is added only when isAgree is 2. For example,
     * isAgree 1 with a reason drops the reason, and isAgree 2 without one sends the empty default.
     */
    fun orderExamine(id: String?, isAgree: Int,reason:String="") {
        postJ(
            url = "v1/app/order/orderVerify",
            params = Params().put("id",id).put("pass",isAgree).apply {
                if (isAgree==2){
                    put("remark",reason)
                }
            },
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    orderExamineLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }
    val cancelOrderLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * tag defaults to 2 when the caller omits it. The reason must be non-null, unlike the id.
     */
    fun cancelOrder(id: String?, orderCancelReson: String,tag:Int=2) {
        postJ(
            url = "v1/app/order/cancel",
            params = Params().put("id",id).put("reason",orderCancelReson).put("tag",tag),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(value: String?) {
                    cancelOrderLiveData.value=value
                }
            }
        ).submit()
    }
}
