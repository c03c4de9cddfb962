/*
 * Sends the 推荐分 requests and routes every answer through one shared callback builder. The builder
 * hands a success to the given lambda and passes failures, errors and completion to the view's
 * common handlers.
 */
package com.briverel.fortune.ui.sellScore.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.SellScoreModel
import com.briverel.fortune.model.WealthInfoModel

/** 推荐分: the totals with each org's score, and an org's records page by page. */
class SellScorePresenter : BasePresenter<ISellScore>() {

    fun getWealthInfo() {
        postP("app/user/getWealthInfo", Params(), callback<WealthInfoModel> { view?.getWealthInfo(it) })
    }

    /** size: records a page (the list screen's default when null). */
    fun getSellScoreList(page: Int, orgId: String?, size: Int? = null) {
        val params = Params()
        // For example, page 2 for orgId "a" with no size posts current=2 and orgId=a, with no size
        // key.
        params.put("current", page)
        params.put("orgId", orgId)
        if (size != null) params.put("size", size)
        postP("app/user/getCreditLogList", params,
            callback<MutableList<SellScoreModel>?> { view?.getSellScoreList(it) }.setIspaging())
    }

    /**
     * Inline with reified T keeps each call site's result type for ReqCallBack. crossinline is
     * required because done is called from inside the object rather than directly in this
     * function.
     */
    private inline fun <reified T> callback(crossinline done: (T) -> Unit) = object : ReqCallBack<T>() {
        override fun OnSuccess(t: T) {
            done(t)
        }

        override fun OnFailed(code: Int) {
            view?.OnFailed(code)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            view?.onError()
        }

        override fun onCompleted() {
            super.onCompleted()
            view?.onCompleted()
        }
    }
}
