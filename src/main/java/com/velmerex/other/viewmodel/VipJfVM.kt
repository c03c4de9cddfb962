/*
 * Requests paged lists of seller confirmations and of point exchange records, and publishes each
 * page to its own LiveData. Both requests send the page as current and the filter as type. Both
 * subscribers are configured with setPage and setKey_2("records").
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.VipJfConfirmModel
import com.velmerex.other.model.VipJfDetailModel

class VipJfVM : BaseViewModel() {

    val sellerConfirmListInfo by lazy { MutableLiveData<List<VipJfConfirmModel>>() }
    fun getSellerConfirmList(page: Int?, type: Int, keyword: String?) {
        postJ(
                "v1/app/subsidy/querySellerConfirmList",
                Params().apply {
                    put("current", page)
                    put("type", type)
                    // An empty or null keyword leaves the key out instead of filtering by an empty
                    // string.
                    if (!keyword.isNullOrEmpty()) {
                        put("keyword", keyword)
                    }
                },
                object : ReqSubscriber<List<VipJfConfirmModel>>() {
                    override fun onSuccess(data: List<VipJfConfirmModel>) {
                        sellerConfirmListInfo.value = data
                    }
                }.setPage().setKey_2("records")
        ).submit()
    }

    val sellerMoneyLogListInfo by lazy { MutableLiveData<List<VipJfDetailModel>>() }
    fun getExchangeListList(page: Int?, type: Int, roleType: Int) {
        // A roleType of 1 selects waterExchangeList and any other value selects
        // sellerExchangeList. Both feed the same LiveData.
        postJ(
                if (roleType == 1)
                    "v1/app/points/waterExchangeList"
                else
                    "v1/app/points/sellerExchangeList", Params().apply {
            put("current", page)
            put("type", type)
        }, object : ReqSubscriber<List<VipJfDetailModel>>() {
            override fun onSuccess(data: List<VipJfDetailModel>) {
                // Each page replaces the previous value, so merging pages is left to the observer.
                sellerMoneyLogListInfo.value = data
            }
        }.setPage().setKey_2("records")).submit()
    }
}
