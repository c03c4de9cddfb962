/*
 * Loads existing actual-usage rows and selectable product categories for an order, then saves the
 * edited rows. Each request fills its own LiveData, and only on success. save sends the whole list
 * in one request through putList.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.CategoryModel
import com.velmerex.waterproof.model.RecordActualUsageModel

class RecordActualUsageAddVM:BaseViewModel() {
    val usageListLiveData:MutableLiveData<List<RecordActualUsageModel>> by lazy { MutableLiveData<List<RecordActualUsageModel>>() }

    fun getUsageList(orderId:String?,servicingType:Int){
        val params=Params()
        params.put("orderId",orderId)
        params.put("servicingType",servicingType)
        // servicingType is passed through unchanged beside orderId.
        postJ("v1/app/service/usage/selectList",params,object : ReqSubscriber<List<RecordActualUsageModel>>(){
            override fun onSuccess(data: List<RecordActualUsageModel>) {
                usageListLiveData.value=data
           }
        }).submit()
    }
    val categoryLiveData:MutableLiveData<List<CategoryModel>> by lazy { MutableLiveData<List<CategoryModel>>() }
    /**接口
     * 分类列表*/
    fun getCategoryList(orderId:String?){
        val params=Params()
        params.put("orderId",orderId)
        // productType 3 and isCft 1 are fixed, so only orderId varies between calls.
        params.put("productType",3)
        params.put("isCft",1)
        postJ("v1/app/product/category/selectList",params,object : ReqSubscriber<List<CategoryModel>>(){
            override fun onSuccess(data: List<CategoryModel>) {
                categoryLiveData.value=data
            }
        }).submit()
    }
    val saveLiveData:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**接口
     * 保存实际用量记录*/
    fun save(orderId:String?,list:List<RecordActualUsageModel>?){
        val params=Params()
        params.put("orderId",orderId)
        // The list goes through putList rather than being serialized with toJson, as the other
        // picture view models do.
        params.putList("usageSaveList",list)
        postJ("v1/app/service/usage/save",params,object : ReqSubscriber<String>(){
            override fun onSuccess(data: String) {
                saveLiveData.value=data
            }
        }.setYesToast()).submit()
    }
}
