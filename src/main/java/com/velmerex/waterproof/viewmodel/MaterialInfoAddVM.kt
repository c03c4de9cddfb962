/*
 * Loads and saves an order's material info. queryMaterials publishes the fetched MaterialInfoModel
 * to queryMaterialsLiveData for the screen to observe.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.MaterialInfoModel

class MaterialInfoAddVM : BaseViewModel() {
    val queryMaterialsLiveData by lazy { MutableLiveData<MaterialInfoModel>() }
    val saveLiveData by lazy { MutableLiveData<String>() }

    fun queryMaterials(orderId: String?) {
        postJ(
            "v1/app/order/queryMaterials", Params().apply { put("orderId", orderId) },
            object : ReqSubscriber<MaterialInfoModel>() {
                override fun onSuccess(data: MaterialInfoModel) {
                    queryMaterialsLiveData.value = data
                }
            }.setYesToast()
        ).submit()
    }

    /**
     * The whole model is flattened by putModel, and on success the raw response string is
     * published to saveLiveData. A failure publishes nothing.
     */
    fun save(params: MaterialInfoModel?) {
        postJ(
            "v1/app/order/addMaterial", Params().apply { putModel(params) },
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    saveLiveData.value = data
                }
            }.setYesToast()
        ).submit()
    }
}
