/*
 * Confirms an order's smart pressure test by posting the pass flag and the serialized test data,
 * then publishes the reply to confirmPressureTestLiveData with setYesToast applied.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.PressureTestDataModel
import org.json.JSONObject
import briverel.common.kotlin.toJson

class SmartPressureVM : BaseViewModel() {

  val confirmPressureTestLiveData by lazy { MutableLiveData<String>() }
  fun confirmPressureTest(orderId: String?, passPressureTest: Int, model: PressureTestDataModel) {
    val params = Params()
    params.put("orderId", orderId)
    params.put("passPressureTest", passPressureTest)
    // model is required, and a null toJson result throws at the !! before any request is sent.
    params.put("pressureTestData", JSONObject(model.toJson()!!))
    postP("app/order/confirmPressureTest", params, object : ReqSubscriber<String>() {
      override fun onSuccess(data: String) {
        confirmPressureTestLiveData.value = data
      }
    }.setYesToast()).submit()
  }
}
