/*
 * Handles the room-based service photos of an order. getEntryList loads the rooms, saveHouse and
 * deleteHouse create or remove one, getServicePictureList loads one room's photos, and savePics
 * writes them back as JSON. Every call posts to a v1/app/service/pic endpoint and publishes only
 * successful responses to its own LiveData. The three write calls also set setYesToast on their
 * subscriber, while the two reads do not.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.model.ServicePictureModel
import com.velmerex.waterproof.model.ServicePictureXModel
import briverel.common.kotlin.toJson

/**接口
 * 服务照片视图*/
class ServicePictureVM:BaseViewModel() {
    /**
     * Holds a single ServicePictureXModel rather than a list, replaced on each successful load.
     */
    val entryListLiveData:MutableLiveData<ServicePictureXModel> by lazy { MutableLiveData<ServicePictureXModel>() }
    fun getEntryList(orderId:String?,servicingType:Int){
        val params=Params()
        params.put("orderId",orderId)
        params.put("servicingType",servicingType)
        postJ("v1/app/service/pic/selectList",params,object : ReqSubscriber<ServicePictureXModel>(){
            override fun onSuccess(data: ServicePictureXModel) {
                entryListLiveData.value=data
            }

        }).submit()
    }
    val saveHouseLiveData:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**接口
     * 保存空间*/
    fun saveHouse(orderId:String?,model:ServicePictureModel?){
        val params=Params()
        // The model's fields are put first through putModel, and orderId is added after them.
        params.putModel(model)
        params.put("orderId",orderId)
        postJ("v1/app/service/pic/saveHouse",params,object : ReqSubscriber<String>(){
            override fun onSuccess(data: String) {
                saveHouseLiveData.value=data
            }
        }.setYesToast()).submit()
    }
    val deleteHouseLiveData:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**接口
     * 删除空间*/
    fun deleteHouse(id:String?){
        val params=Params()
        params.put("id",id)
        postJ("v1/app/service/pic/delete",params,object :ReqSubscriber<String>(){
            override fun onSuccess(data: String) {
                deleteHouseLiveData.value=data
            }
        }.setYesToast()).submit()
    }
    val servicePictureListLiveData:MutableLiveData<List<ServicePictureAddModel>> by lazy { MutableLiveData<List<ServicePictureAddModel>>() }

    /**接口
     * 带空间编号列表*/
    fun getServicePictureList(id:String?,callback: (()->Unit)?=null){
        val params=Params()
        params.put("id",id)
        postJ("v1/app/service/pic/detail",params,
            object : ReqSubscriber<List<ServicePictureAddModel>>() {
                override fun onSuccess(data: List<ServicePictureAddModel>) {
                    servicePictureListLiveData.value = data
                    // callback runs after the value is set, so it can read the new list from
                    // servicePictureListLiveData. It is skipped when null or when the request
                    // fails.
                    callback?.invoke()
                }
            }
            ).submit()
    }

    val savePicsLiveData:MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**接口
     * 保存照片*/
    fun savePics(id:String?,data:List<ServicePictureAddModel>?){
        val params=Params()
        params.put("id",id)
        // The whole list is serialized into one roomPics string. Inside onSuccess below, data
        // refers to the response string, not this list, because the callback's parameter shadows
        // it.
        params.put("roomPics",data.toJson())
        postJ("v1/app/service/pic/save",params,object : ReqSubscriber<String>(){
            override fun onSuccess(data: String) {
                savePicsLiveData.value=data
            }
        }.setYesToast()).submit()
    }
}
