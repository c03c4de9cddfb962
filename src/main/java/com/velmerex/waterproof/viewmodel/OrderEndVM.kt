/*
 * Wraps the order-completion requests. Each public method builds a Params map from its arguments
 * and posts it to a fixed endpoint. On success it pushes the response into its own lazily created
 * MutableLiveData, and nothing is published on failure. submitVerify and endOrderOther hit the
 * same submitVerify endpoint with different optional fields. getOrderDetail and getOrderInfo hit
 * the same detail endpoint and differ only by the isCft flag and the holder they fill.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.base.rxbus.RxBus
import briverel.common.model.WaterproofDetailModel

class OrderEndVM : BaseViewModel() {

    /**
     * Receives the submitVerify response. It is created on first access, so an observer sees
     * nothing until a request succeeds.
     */
    val savePicsLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    fun submitVerify(
        id: String?,
        finishStatus: String?,
        remark: String?,
        againConstruct: Int? = null,
        againCheck: Int? = null,
        unqualifiedPics: String? = null
    ) {
        val params = Params()
        params.put("id", id)
        params.put("finishStatus", finishStatus)
        params.put("remark", remark)
        // againConstruct and againCheck are left out of the request entirely when null, rather
        // than sent as null.
        if (againConstruct != null) {
            params.put("againConstruct", againConstruct)
        }
        if (againCheck != null) {
            params.put("againCheck", againCheck)
        }
        // This is only a null check, so unqualifiedPics = "" is still sent, whereas endOrderOther
        // skips both null and empty values.
        if (unqualifiedPics != null) {
            params.put("unqualifiedPics", unqualifiedPics)
        }
        postJ("v1/app/order/submitVerify",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    savePicsLiveData.value = data
                }
            }.setYesToast()).submit()
    }

    /**
     * Filled by endOrderOther. It is kept apart from savePicsLiveData even though both post to the
     * same endpoint, so each caller observes only its own result.
     */
    val endOrderOtherLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**接口
     * 完结订单*/
    fun endOrderOther(
        id: String?, orderFinishStatus: Int?,
        orderFinishRemark: String?, leakAttachIds: String? = null,
        backAgain: Boolean,
        serviceTime: String?
    ) {
        val params = Params()
        params.put("id", id)
        params.put("finishStatus", orderFinishStatus)
        params.put("remark", orderFinishRemark)
        // backAgain and serviceTime are sent on every call, whatever other fields are present.
        params.put("backAgain", backAgain)
        params.put("serviceTime", serviceTime)
        // For example, leakAttachIds = "" or null leaves unqualifiedPics out, while "a,b" sends it
        // under the unqualifiedPics key.
        if (!leakAttachIds.isNullOrEmpty()) {
            params.put("unqualifiedPics", leakAttachIds)
        }
        postJ("v1/app/order/submitVerify",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(model: String) {
                    endOrderOtherLiveData.value = model
                    // After the LiveData is set, RxBus events 13 and 14 are posted with payload 1
                    // so other subscribers can react. They are not posted when the request fails.
                    RxBus.instance().post(13,1)
                    RxBus.instance().post(14,1)
                }

            }.setYesToast()).submit()
    }


    val examineCategoryLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**接口
     * 检测类别 完结订单*/
    fun examineCategory(
        id: String?, orderFinishStatus: Int?,
        orderFinishRemark: String?, leakAttachIds: String? = null
    ) {
        val params = Params()
        params.put("id", id)
        // This endpoint takes the orderFinish-prefixed keys and leakAttachIds, unlike the
        // submitVerify endpoint used by the two methods above.
        params.put("orderFinishStatus", orderFinishStatus)
        params.put("orderFinishRemark", orderFinishRemark)
        if (!leakAttachIds.isNullOrEmpty()) {
            params.put("leakAttachIds", leakAttachIds)
        }
        // This is the only request in this class sent with postP rather than postJ.
        postP("app/v20190805/myorder/examineCategory",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    examineCategoryLiveData.value = data
                }

            }.setYesToast()
        ).submit()
    }

    //根据订单ID 获取详情数据
    val detailLiveData: MutableLiveData<WaterproofDetailModel> by lazy { MutableLiveData<WaterproofDetailModel>() }

    /**接口
     * 获取订单详情数据*/
    fun getOrderDetail(orderId: String?) {
        val params = Params()
        params.put("id", orderId)
        postJ("v1/app/order/getReservationDetail", params,
            object : ReqSubscriber<WaterproofDetailModel>() {
                override fun onSuccess(data: WaterproofDetailModel) {
                    detailLiveData.value = data
                }
            }
        ).submit()
    }
    /**
     * Kept separate from detailLiveData, so a detail load and an order-info load for the same id
     * never overwrite each other's result.
     */
    val orderInfoLiveData: MutableLiveData<WaterproofDetailModel> by lazy { MutableLiveData<WaterproofDetailModel>() }

    //获取出单信息
    fun getOrderInfo(orderId:String?){
        val params = Params()
        params.put("id", orderId)
        // isCft = 1 is the only difference from the request built by getOrderDetail.
        params.put("isCft", 1)
        postJ("v1/app/order/getReservationDetail", params,
            object : ReqSubscriber<WaterproofDetailModel>() {
                override fun onSuccess(data: WaterproofDetailModel) {
                    orderInfoLiveData.value = data
                }
            }
        ).submit()
    }
}
