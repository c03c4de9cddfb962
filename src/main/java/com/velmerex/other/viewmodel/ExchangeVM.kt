/*
 * Sends exchange requests and the SMS codes they need, and loads seller lists and seller info,
 * publishing each answer to its own LiveData. Money requests go through postP on app/money routes,
 * and points requests go through postJ on v1/app/points routes. Both exchange paths write the same
 * exchangeInfo, so an observer cannot tell which one answered.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.SubsidyExchangeAddressModel
import briverel.common.model.SellerInfoModel

class ExchangeVM : BaseViewModel() {

    val exchangeInfo by lazy { MutableLiveData<String>() }
    val sendSmsInfo by lazy { MutableLiveData<String>() }
    val getSellerListInfo by lazy { MutableLiveData<List<SubsidyExchangeAddressModel>>() }
    val sellerInfoInfo by lazy { MutableLiveData<SellerInfoModel>() }

    fun exchange(
        mobile: String?,
        withdrawMoney: String?,
        vcode: String?,
        remark: String?,
    ){
        var params = Params()
        params.put("mobile", mobile)
        params.put("withdrawMoney", withdrawMoney)   //兑换金额
        params.put("vcode", vcode)
        params.put("remark", remark)
        // setYesToast is applied to the subscriber, and the LiveData is set only in onSuccess.
        postP("app/money/exchange", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String) {
                exchangeInfo.value = data
            }
        }.setYesToast()).submit()
    }
    /**
     * Takes the same arguments as exchange but sends withdrawMoney as pointsNumber and vcode as
     * code, posting through postJ.
     */
    fun exchangeVip(
        mobile: String?,
        withdrawMoney: String?,
        vcode: String?,
        remark: String?,
    ){
        var params = Params()
        params.put("mobile", mobile)
        params.put("pointsNumber", withdrawMoney)   //兑换积分数
        params.put("code", vcode)
        params.put("remark", remark)
        postJ("v1/app/points/vipExchange", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String) {
                exchangeInfo.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     * type 1 sends the amount as money to the money SMS route via postP; any other type sends it
     * as pointsNumber to the points code route via postJ. For example, type 2 with "100" posts
     * pointsNumber=100 to v1/app/points/code.
     */
    fun sendSms(mobile: String?, money: String?, type: Int, callback: (() -> Unit)) {
        var params = Params()
        params.put("mobile", mobile)
        if (type == 1) params.put("money", money)
        else params.put("pointsNumber", money)
        // The callback runs only after onError or onFailed, after the base handling, and never on
        // success.
        val subscriber = object : ReqSubscriber<String>() {
            override fun onSuccess(data: String) {
                sendSmsInfo.value = data
            }

            override fun onError(e: Throwable?, str: String?) {
                super.onError(e, str)
                callback()
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                callback()
            }
        }.setYesToast()
        if (type == 1) postP("app/money/sendSms", params, subscriber).submit()
        else postJ("v1/app/points/code", params, subscriber).submit()
    }


    fun getSellerList(page: Int?) {
        var params = Params()
        params.put("current", page)
        // The subscriber has setPage and setKey_2 applied with "records", as in the other paged
        // lists.
        postP("app/user/getSellerList", params, object : ReqSubscriber<List<SubsidyExchangeAddressModel>>() {
            override fun onSuccess(data: List<SubsidyExchangeAddressModel>) {
                getSellerListInfo.value = data
            }
        }.setPage().setKey_2("records")).submit()

    }


    fun getSellerInfo() {
        // Sends an empty Params, so the request carries no arguments of its own.
        postJ("v1/app/points/sellerInfo", Params(), object : ReqSubscriber<SellerInfoModel>() {
            override fun onSuccess(data: SellerInfoModel) {
                sellerInfoInfo.value = data
            }
        }).submit()
    }
}
