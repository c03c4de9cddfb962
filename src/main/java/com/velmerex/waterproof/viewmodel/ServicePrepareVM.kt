/*
 * Wraps three backend calls for an order's service preparation: saving a preparation record,
 * querying its details, and submitting the order's finish state for verification. Each method
 * builds Params and hands them, with an endpoint path and a ReqSubscriber, to postJ, then calls
 * submit(). The subscriber's onSuccess writes the reply into a LiveData that the screen observes.
 * The methods share no state besides these LiveData fields, and no call depends on another having
 * run first.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.ServicePrepareDetailModel
import com.velmerex.waterproof.model.ServicePrepareModel
import org.json.JSONObject

class ServicePrepareVM: BaseViewModel() {
    /**
     * Holds only the id field of the JSON reply: null when the reply itself is null (data?.
     * short-circuits), and an empty string when the reply lacks an id key, since optString returns
     * "" for a missing name.
     */
    val saveLiveData:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    fun save(model: ServicePrepareModel) {
        postJ(
            url = "v1/app/orderServicePre/add",
            params = Params().putModel(model),
            callback = object :ReqSubscriber<JSONObject>(){
                override fun onSuccess(data: JSONObject?) {
                    saveLiveData.value=data?.optString("id")
                }
            }
        ).submit()
    }

    val detailInfoLiveData:MutableLiveData<ServicePrepareDetailModel> by lazy {
        MutableLiveData<ServicePrepareDetailModel>()
    }
    fun getDetailInfo(orderId: String?) {
        postJ(
            url = "v1/app/orderServicePre/query",
            params = Params().put("orderId", orderId),
            callback = object :ReqSubscriber<ServicePrepareDetailModel>(){
                override fun onSuccess(data: ServicePrepareDetailModel?) {
                    detailInfoLiveData.value=data
                }
            }
        ).submit()
    }

    val submitVerifyLiveData:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    fun submitVerify(orderId: String?, orderFinishStatus: String?, orderFinishRemark: String?,leakAttachIds:String?=null) {
       postJ(
           url = "v1/app/order/submitVerify",
           params = Params().put("id",orderId).put("finishStatus",orderFinishStatus).put("remark",orderFinishRemark)
               .apply {
                   // The picture ids are sent only when non-empty, so both null and "" leave
                   // unqualifiedPics out of the request, while a string of spaces is still sent.
                   if(leakAttachIds!=null&&leakAttachIds.length>0){
                       put("unqualifiedPics",leakAttachIds)
                   }
               },
           callback = object :ReqSubscriber<String>(){
               override fun onSuccess(data: String?) {
                   submitVerifyLiveData.value=data
               }
           }
       ).submit()
    }
}
