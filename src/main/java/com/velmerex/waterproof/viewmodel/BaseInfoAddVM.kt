/*
 * Serves the base-info entry screen by sending requests through postP or postJ and returning each
 * result on success. Results go to a LiveData the screen observes, or to a callback the caller
 * passes in. Every LiveData is created lazily on first access. Most methods override only
 * onSuccess, so a failed request leaves their LiveData unchanged. getServiceCodeInfo is the
 * exception: it publishes null on failure.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.MaterialPrdModel
import com.velmerex.waterproof.model.OrgUserModel
import com.velmerex.waterproof.model.SpecialPrdModel
import com.briverel.base.utils.ToastUtils

import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel

class BaseInfoAddVM : BaseViewModel() {
    val detailInfoLiveData by lazy { MutableLiveData<BaseInfoOtherModel>() }
    val fieldLiveData by lazy { MutableLiveData<FieldModel>() }
    val orgUserContactLiveData by lazy { MutableLiveData<List<OrgUserModel>>() }
    val saveLiveData by lazy { MutableLiveData<Int>() }
    val serviceCodeLiveData by lazy { MutableLiveData<ServiceCodeModel>() }

    /**
     * 获取基本信息
     * @param type 为0时查询我的订单详情，否则查询管理详情
     */
    fun getDetailInfo(orderId: String?, type: Int) {
        // A type of 0 selects the my-order detail endpoint, and any other value selects the
        // management detail endpoint.
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            Params().apply { put("id", orderId) },
            object : ReqSubscriber<BaseInfoOtherModel>() {
                override fun onSuccess(data: BaseInfoOtherModel) {
                    detailInfoLiveData.value = data
                }
            }).submit()
    }

    /**
     * 获取内业分区
     */
    fun getField() {
        postP("app/reserve/getFieldsList", Params(), object : ReqSubscriber<FieldModel>() {
            override fun onSuccess(data: FieldModel) {
                fieldLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     * 获取服务单位下的人员
     */
    fun getOrgUserContact(orgId: String?, keyword: String?, callback: ((List<OrgUserModel>) -> Unit)? = null) {
        postP(
            "app/userContact/orgUserContact",
            Params().apply {
                put("orgId", orgId)
                // keyword is sent only when it is non-empty, so null and "" both mean no filter.
                // orgId is always put, even when it is null.
                if (!keyword.isNullOrEmpty()) {
                    put("keyword", keyword)
                }
            },
            object : ReqSubscriber<List<OrgUserModel>>() {
                // The same list reaches both the observers and the optional callback.
                override fun onSuccess(data: List<OrgUserModel>) {
                    orgUserContactLiveData.value = data
                    callback?.invoke(data)
                }
            }.setYesToast()
        ).submit()
    }

    /**
     * 上传基本信息
     */
    fun save(params: BaseInfoOtherModel?, type: Int) {
        // Clears productsUse on the caller's own model before it is flattened into the request, so
        // the screen's in-memory copy loses that list too. A null params skips this step.
        params?.plumberInfo?.productsUse = null
        postP(
            "app/v20190805/myorder/orderDetailEntry",
            Params().apply {
                putModel(params)
                put("isInput", 1)
            },
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    // Emits the caller's type instead of the response string, so the observer can
                    // tell which save finished. For example, save(model, 2) emits 2.
                    saveLiveData.value = type
                }
            }
        ).submit()
    }

    /**
     * 输入编码后
     */
    fun getServiceCodeInfo(orderId: String?, serviceCode: String?) {
        postJ(
            "app/servicecode/getServiceCodeInfo",
            Params().apply {
                put("serviceCode", serviceCode)
                put("orderId", orderId)
            },
            object : ReqSubscriber<ServiceCodeModel>() {
                override fun onSuccess(data: ServiceCodeModel?) {
                    // Any non-empty hint from the server is shown as a toast, and the data is
                    // still published afterwards, possibly as null.
                    if (!data?.hint.isNullOrEmpty()) {
                        ToastUtils.showToast(data?.hint)
                    }
                    serviceCodeLiveData.value = data
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    // Publishing null on failure lets observers clear anything bound to an earlier
                    // code. super is still called so the base failure handling runs.
                    serviceCodeLiveData.value = null
                }
            }.setYesToast()).submit()
    }

    /**
     * 获取产品列表
     */
    fun getProductList(orgId: String?, type: Int, callback: (List<SpecialPrdModel>) -> Unit) {
        // The result goes only to the callback and nothing is kept here, so each caller receives
        // its own list. type is sent as productTypeId.
        postJ(
            "v1/app/product/getProduct",
            Params().apply {
                put("orgId", orgId)
                put("productTypeId", type)
            },
            object : ReqSubscriber<List<SpecialPrdModel>>() {
                override fun onSuccess(data: List<SpecialPrdModel>) {
                    callback(data)
                }
            }
        ).submit()
    }

    /**
     * 材料
     */
    fun getMaterialPrdList(orderId: String?,
                           productType: Int?,
                           callback: (List<MaterialPrdModel>) -> Unit) {
        postJ(
            "v1/app/product/category/selectList",
            Params().apply {
                put("orderId", orderId)
                // productType is put as it is, even when it is null.
                put("productType", productType)
            },
            object : ReqSubscriber<List<MaterialPrdModel>>() {
                override fun onSuccess(data: List<MaterialPrdModel>) {
                    callback(data)
                }
            }
        ).submit()
    }
}
