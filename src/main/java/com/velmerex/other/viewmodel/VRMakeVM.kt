/*
 * Loads and saves the VR details of an order by posting the order id to server endpoints and
 * publishing the results through LiveData. Both detail and detailOld write detailLiveData. Both
 * uploadVrPic and updateVrUrl write saveLiveData, so an observer of either cannot tell which call
 * produced a value. Each request is submitted as soon as its method runs, and results arrive only
 * through onSuccess.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.utils.JsonUtils
import org.json.JSONArray
import briverel.common.ext.postPCFT
import briverel.common.model.FileModel
import briverel.common.model.VRMakeModel

class VRMakeVM : BaseViewModel() {
    val detailLiveData: MutableLiveData<VRMakeModel>by lazy { MutableLiveData() }
    /**
     * This goes through postPCFT, while detailOld uses postP. The nullable orderId is handed to
     * Params as given.
     */
    fun detail(orderId:String?){
        postPCFT("app/v20190805/myorder/vrDetailV1",
            Params().apply {  put("orderId",orderId) },object: ReqSubscriber<VRMakeModel>(){
                override fun onSuccess(data: VRMakeModel) {
                    detailLiveData.value = data
                }
            }).submit()
    }
    fun detailOld(orderId:String){
        postP("app/v20190805/myorder/vrDetail",
            Params().apply {  put("orderId",orderId) },object: ReqSubscriber<VRMakeModel>(){
                override fun onSuccess(data: VRMakeModel) {
                    detailLiveData.value = data
                }
            }).submit()
    }
    val saveLiveData: MutableLiveData<String>by lazy { MutableLiveData() }
    fun uploadVrPic(orderId:String,attachList:List<FileModel>?,url:String?=null){
        postP("app/v20190805/myorder/uploadVrPicV1", Params().apply {
            put("orderId",orderId)
            // The url key is sent only when url is neither null nor empty.
            if(!url.isNullOrEmpty()){
                put("url",url)
            }
            // The list is serialized to JSON text and parsed back into a JSONArray, so the
            // parameter carries an array. A null list leaves the key out.
            if(attachList!=null){
                put("attachList", JSONArray(JsonUtils.toJson(attachList)))
            }
        },object: ReqSubscriber<VRMakeModel>(){
            override fun onSuccess(data: VRMakeModel?) {
                saveLiveData.value = data?.url
            }
        }.setYesToast()).submit()
    }
    fun updateVrUrl(orderId:String,url:String?){
        postP("app/v20190805/myorder/updateVrUrl", Params().apply {
            put("orderId",orderId)
            // A null url is sent as an empty string, so the key is always present.
            put("url",url?:"")
        },object: ReqSubscriber<String>(){
            override fun onSuccess(data: String) {
                saveLiveData.value = data
            }
        }.setYesToast()).submit()
    }

}
