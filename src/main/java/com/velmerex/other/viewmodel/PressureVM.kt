/*
 * Loads an order's pressure test detail and saves a manual or smart pressure test result to the
 * same save endpoint. Both save paths post to saveLiveData with setYesToast. They differ in the
 * isIntelligentPressure value and in the payload they carry.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.PressureTestDataModel
import briverel.common.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import org.json.JSONObject
import briverel.common.kotlin.toJson

class PressureVM : BaseViewModel() {

  val pressureTestDetailLiveData by lazy { MutableLiveData<PressureTestDetailModel>() }
  val saveLiveData by lazy { MutableLiveData<String>() }


  fun getPressureTestDetail(orderId: String?) {
    val params = Params()
    params.put("orderId", orderId)
    postP("app/order/pressureTest", params, object : ReqSubscriber<PressureTestDetailModel>() {
      override fun onSuccess(data: PressureTestDetailModel) {
        pressureTestDetailLiveData.value = data
      }
    }).submit()

  }

  /**
   * Marks the result as manual with isIntelligentPressure 2 and sends the uploaded image ids as
   * given.
   */
  fun saveNormalPressureTest(orderId: String?, passPressureTest: Int, ids: String?) {
    val params = Params()
    params.put("orderId", orderId)
    params.put("passPressureTest", passPressureTest)
    params.put("isIntelligentPressure", 2)
    params.put("manualPressureImageIds", ids)
    postP("app/order/savePressureTest", params, object : ReqSubscriber<String>() {
      override fun onSuccess(data: String) {
        saveLiveData.value = data
      }
    }.setYesToast()).submit()
  }

  /**
   * Marks the result as smart with isIntelligentPressure 1. The test data is attached only when
   * non-null, while smartModel is always sent.
   */
  fun saveSmartPressureTest(orderId: String?, passPressureTest: Int, pressureTestData: PressureTestDataModel?, smartModel: SmartModel) {
    val params = Params()
    params.put("orderId", orderId)
    params.put("passPressureTest", passPressureTest)
    params.put("isIntelligentPressure", 1)
    // Each model is turned into a JSONObject through toJson; a null toJson result throws at the
    // !!.
    pressureTestData?.let { params.put("pressureTestData", JSONObject(it.toJson()!!)) }
    params.put("intelligentPressureImage", JSONObject(smartModel.toJson()!!))
    postP("app/order/savePressureTest", params, object : ReqSubscriber<String>() {
      override fun onSuccess(data: String) {
        saveLiveData.value = data
      }
    }.setYesToast()).submit()
  }
}
