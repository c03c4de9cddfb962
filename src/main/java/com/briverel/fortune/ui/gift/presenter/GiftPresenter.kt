/*
 * Sends the gift-screen requests and passes each parsed result to the attached IGift view, or for
 * getVerifyState to a caller-supplied lambda. Only getWealthInfo and getWaterStatistics also
 * forward onCompleted, which the fragments use to end pull-to-refresh.
 */
package com.briverel.fortune.ui.gift.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.WaterStatisticsModel
import com.briverel.fortune.model.WealthInfoModel

import org.json.JSONObject

import briverel.common.model.VerifyModel

class GiftPresenter : BasePresenter<IGift>() {

    fun getWealthInfo() {
        postP("app/user/getWealthInfo", Params(), object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                // view is null-checked so a response arriving after the view is gone is dropped.
                view?.getWealthInfo(model)
            }

            override fun onCompleted() {
                super.onCompleted()
                // Forwarded after the base handling so the fragment can end its refresh.
                view?.onCompleted()
            }
        })
    }

    fun kingMoguVerify(realname: String, idNum: String) {
        val map = Params()
        map.put("realname", realname)
        map.put("idNum", idNum)
        postP("app/user/kingMoguVerify", map, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject) {
                // optString yields an empty string when signerUrl is missing, so getUrl never
                // receives null.
                val url = json.optString("signerUrl")
                view?.getUrl(url)
            }
        })
    }

    /**
     * The result goes to the callback rather than the view, so callers need not implement IGift.
     */
    fun getVerifyState(callback: (model: VerifyModel?) -> Unit) {
        postJ("v1/app/user/verifyState", Params(), object : ReqCallBack<VerifyModel>() {
            override fun OnSuccess(model: VerifyModel?) {
                callback.invoke(model)
            }
        })
    }

    fun getWaterStatistics() {
        postJ("v1/app/points/waterStatistics", Params(), object : ReqCallBack<WaterStatisticsModel>() {
            override fun OnSuccess(model: WaterStatisticsModel?) {
                view?.getWaterStatistics(model)
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }
        })
    }
}
