/*
 * Runs the service reservation requests: fields, order detail, the user's mobile, service and
 * contact user lists, and reserve hotlines. Two methods return an unsubmitted request, so the
 * caller must submit it or combine it with others. The rest submit at once and either set LiveData
 * or hand the result to a callback.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import briverel.common.ext.postPX
import briverel.common.model.AddressModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp

class MyOrderServiceVM : BaseViewModel() {

  val fieldListLiveData by lazy {
    MutableLiveData<FieldModel>()
  }

  val orderDetailLiveData by lazy {
    MutableLiveData<InlineServiceModel>()
  }


  /**
   * Returns the request from postPX without submitting it; fieldListLiveData is set only after the
   * caller runs it.
   */
  fun getFieldsList(): ZipModel<FieldModel> {
    val params = Params()
    return postPX("app/reserve/getFieldsList", 2, params, object : ReqSubscriber<FieldModel>() {
      override fun onSuccess(data: FieldModel) {
        fieldListLiveData.value = data
      }
    })
  }

  /**
   * Returns the postP request unsubmitted, so nothing is sent until the caller calls submit.
   */
  fun getOrderDetail(id: String?) = postP("app/reserve/getReserveDetail", Params().apply { put("id", id) }, object : ReqSubscriber<InlineServiceModel>() {
    override fun onSuccess(data: InlineServiceModel) {
      orderDetailLiveData.value = data
    }
  })

  /**
   * Uses the id of CommonApp.getUser(). A null mobile in the reply reaches the callback as an
   * empty string.
   */
  fun checkMobile(callback: ((mobile: String) -> Unit)) {
    val params = Params()
    params.put("id", CommonApp.getUser()?.id)
    postP("app/user/detail", params, object : ReqSubscriber<UserModel>() {
      override fun onSuccess(data: UserModel) {
        callback(data.mobile ?: "")
      }
    }).submit()

  }

  /**
   * Sends the code under the key serviceCard, while the two methods below send it as service_code.
   */
  fun getServiceUserList(serviceCard: String?, callback: ((users: List<ServiceUserModel>) -> Unit)) {
    val params = Params()
    params.put("serviceCard", serviceCard)
    postP(
        "app/servicecode/serviceUserList",
        params,
        object : ReqSubscriber<List<ServiceUserModel>>() {
          override fun onSuccess(data: List<ServiceUserModel>) {
            callback(data)
          }
        }.setYesToast()
    ).submit()
  }

  fun getContactUserList(serviceCard: String?, callback: ((users: List<ServiceUserModel>) -> Unit)) {
    postP(
        "app/userContact/getContactUser",
        Params().apply { put("service_code", serviceCard) },
        object : ReqSubscriber<List<ServiceUserModel>>() {
          override fun onSuccess(data: List<ServiceUserModel>) {
            callback(data)
          }
        }.setYesToast()
    ).submit()
  }

  //托管户主手机号
  fun getManagementServiceUserList(serviceCard: String?, callback: ((users: List<ServiceUserModel>) -> Unit)) {
    postP(
        "app/management/getServiceUser",
        Params().apply { put("service_code", serviceCard) },
        object : ReqSubscriber<List<ServiceUserModel>>() {
          override fun onSuccess(data: List<ServiceUserModel>) {
            callback(data)
          }
        }.setYesToast()
    ).submit()
  }

  /**
   * A null area is sent as an empty string. type is 1 only for area "330108" and 2 for every other
   * value, so null gives area "" with type 2.
   */
  fun getReserveMobile(area:String ?=null,callback: ((mobile: String) -> Unit)) {
    val params = Params().apply { put("area",area ?:"") }
    if(area == "330108"){
      params.put("type", 1)
    }else{
      params.put("type", 2)
    }
    postP(
        "app/reserve/reserveAreaMobile",
        params,
        object : ReqSubscriber<String>() {
          override fun onSuccess(mobile: String) {
            callback(mobile)
          }
        }
    ).submit()
  }

  /**
   * Latitude and longitude are put only when non-null. type is added, as 1, only when both match
   * the exact strings below; otherwise no type key is sent.
   */
  fun getReserveMobileMap(longitude: String?, latitude: String?,area:String?, callback: ((mobile: String) -> Unit)) {
    val params = Params()
    if(longitude != null) params.put("longitude", longitude)
    if(latitude != null) params.put("latitude", latitude)
    params.put("area",area ?:"")
    if(latitude == "30.20947527094793" && longitude == "120.21362471562527") params.put("type", 1)
    postP("app/reserve/reserveMobile", params, object : ReqSubscriber<String>() {
      override fun onSuccess(mobile: String) {
        callback(mobile)
      }
    }).submit()
  }

  /**
   * The reserve hotlines (comma-separated) of the picked area; an area not picked asks with "".
   */
  fun getServicePhone(addr: AddressModel?, callback: ((phones: String?) -> Unit)) {
    // Passes the area id straight through, so type follows the rule in getReserveMobile.
    getReserveMobile(addr?.areaId) { callback(it) }
  }
}
