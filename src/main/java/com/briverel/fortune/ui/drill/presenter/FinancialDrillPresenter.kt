/*
 * Loads the 财钻 page with two independent posts fired one after the other. The wealth info goes to
 * getWealthInfo and the game list goes to getGames. Only the game request passes failures, errors
 * and completion on to the view, so the view's loading and error state follows that request alone.
 */
package com.briverel.fortune.ui.drill.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel

/** The 财钻 page: the wealth header, then the games. */
class FinancialDrillPresenter : BasePresenter<IFinancialDrill>() {

    fun request() {
        postP("app/user/getWealthInfo", Params(), object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                view?.getWealthInfo(model)
            }
        })
        // The list may be null and is handed to the view unchanged, so the view decides what an
        // empty page shows.
        postP("app/game/getList", Params(), object : ReqCallBack<MutableList<GameModel>?>() {
            override fun OnSuccess(list: MutableList<GameModel>?) {
                view?.getGames(list)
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
        })
    }
}
