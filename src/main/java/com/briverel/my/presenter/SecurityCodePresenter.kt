/*
 * Sends the typed anti-fake code to app/antifake/search and hands the answer to the attached view.
 * Each request ends in one onSecurityCodeData call, with null when the request fails.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.SecurityCodeEntity
import com.briverel.my.view.ISecurityCodeView

/**
 * 防伪码查询
 */
class SecurityCodePresenter : BasePresenter<ISecurityCodeView>() {

    fun getSecurityCodeData(code: String?) {
        val params = Params()
        params.put("code", code)
        postP("app/antifake/search", params, object : ReqCallBack<SecurityCodeEntity>() {
            override fun OnSuccess(model: SecurityCodeEntity?) {
                // The safe call drops the answer when no view is attached any more.
                view?.onSecurityCodeData(model)
            }

            // an unknown code shows the empty view
            override fun OnFailed(code: Int) {
                view?.onSecurityCodeData(null)
            }
        })
    }
}
