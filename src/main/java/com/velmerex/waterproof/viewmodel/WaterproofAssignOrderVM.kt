/*
 * Loads candidate workers for an order and then assigns construction and service people to it,
 * through two backend calls. Both calls send the same isChangeAssign flag, and each success lands
 * in its own LiveData for the screen to observe. setYesToast() is applied to both subscribers.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.WaterproofAssignOrderModel

class WaterproofAssignOrderVM: BaseViewModel() {
    val getServicePersonLiveData:MutableLiveData<WaterproofAssignOrderModel> by lazy {
        MutableLiveData<WaterproofAssignOrderModel>()
    }
    fun getServicePerson(orderId: String?,isChangeAssign:Int) {
        // areaFilter is fixed at 1 on every lookup, so callers can only vary the order id and
        // isChangeAssign.
        postJ(
            url = "v1/app/order/getServicePerson",
            params = Params().put("id",orderId).put("isChangeAssign",isChangeAssign).put("areaFilter",1),
            callback = object :ReqSubscriber<WaterproofAssignOrderModel>(){
                override fun onSuccess(data: WaterproofAssignOrderModel?) {
                    getServicePersonLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }

    val assignOrderLiveData:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    fun assignOrder(orderId: String?, constructPerson: String?, servicePerson: String?,isChangeAssign:Int) {
        postJ(
            url = "v1/app/order/assign",
            params = Params().put("id",orderId).put("constructPerson",constructPerson).put("servicePerson",servicePerson).put("isChangeAssign",isChangeAssign),
            callback = object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    // Observers receive the reply string from the assign call, not the person
                    // values that were sent.
                    assignOrderLiveData.value=data
                }
            }.setYesToast()
        ).submit()
    }
}
