/*
 * Loads a paged log list and a score summary for the seller and posts each to its LiveData. Which
 * endpoint serves the score depends on the type argument.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.JfDetailModel
import com.velmerex.other.model.ScoreModel

class JfDetailItemVM : BaseViewModel() {

    val sellerMoneyLogListInfo by lazy { MutableLiveData<List<JfDetailModel>>() }
    val getScoreInfo by lazy { MutableLiveData<ScoreModel>() }

    /**
     * Sends both the page number and the type filter; a null page is put as is.
     */
    fun getSellerMoneyLogList(page: Int?, type: Int) {
        var params = Params()
        params.put("current", page)
        params.put("type", type)
        postP("app/money/getSellerMoneyLogList", params, object : ReqSubscriber<List<JfDetailModel>>() {
            override fun onSuccess(data: List<JfDetailModel>) {
                sellerMoneyLogListInfo.value = data
            }
        }.setPage().setKey_2("records")).submit()
    }

    fun getScore(type: Int) {
        var params = Params()
        // type 1 uses postP on app/money/getScore; any other value uses postJ on
        // v1/app/points/sellerStatistics. Both paths write the same getScoreInfo and send no
        // arguments.
        if (type == 1)
            postP("app/money/getScore", params, object : ReqSubscriber<ScoreModel>() {
                override fun onSuccess(data: ScoreModel) {
                    getScoreInfo.value = data
                }
            }).submit()
        else
            postJ("v1/app/points/sellerStatistics", params, object : ReqSubscriber<ScoreModel>() {
                override fun onSuccess(data: ScoreModel) {
                    getScoreInfo.value = data
                }
            }).submit()

    }


}
