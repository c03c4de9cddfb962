/*
 * Handles the server calls for a cash-withdrawal screen: it loads wealth info, submits a
 * withdrawal, and checks a withdrawal application before it is submitted. Each method fills a
 * Params object, posts it to its own path and passes the result to the attached view through
 * getView() or to a caller's lambda. Because getView() is called with ?., nothing reaches the view
 * once it is gone. Both withdraw and checkApply RSA-encrypt the password with the same embedded
 * public key, so only the ciphertext goes into the params.
 */
package com.briverel.fortune.ui.cashwithdrawal.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.RSAEncrypt
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.model.WealthInfoModel
import briverel.common.model.VerifyModel

class CashWithdrawalPresenter: BasePresenter<ICashWithdrawal>() {

    fun getWealthInfo() {
        postP("app/user/getWealthInfo", Params(), object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                getView()?.getInfo(model)
            }

            // The view's onCompleted runs after the base callback has done its own completion
            // handling.
            override fun onCompleted() {
                super.onCompleted()
                getView()?.onCompleted()
            }
        })
    }

    fun withdraw(amount: String, withdrawPassword: String) {
        val param = Params()
        param.put("amount", amount)
        param.put("withdrawPassword", RSAEncrypt.encrypt(withdrawPassword, RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW")))
        // Every request sent by this method uses withdrawType 1.
        param.put("withdrawType", 1)
        postP("app/money/withdraw", param, object : ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                // On success, event 23 with value 1 is posted on RxBus so that subscribers can
                // react, and then the activity held in context is finished.
                RxBus.instance().post(23, 1)
                context.finish()
            }

            override fun OnFailed(code: Int, msg: String) {
                super.OnFailed(code)
                getView()?.OnFailed(code)
                // Because setNoToast() turns off the callback's own toast, this is the only toast
                // shown. Codes 12141 and 12140 get no toast and reach the view only through its
                // OnFailed.
                if(code != 12141 && code != 12140)
                    ToastUtils.showToast(msg)
            }

        }.setNoToast())
    }

    /**
     * 提现-校验资金权限
     */
    @Throws(Exception::class)
    fun checkApply( amount: String?, withdrawPassword: String?, callback: (VerifyModel?) -> Unit) {
        val params = Params()
        params.put("amount", amount)
        params.put("withdrawPassword", RSAEncrypt.encrypt(withdrawPassword, RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW")))
        // The callback is invoked only from OnSuccess, so on failure the caller's lambda never
        // runs.
        postJ("v1/app/withdraw/ticket/checkApply", params, object : ReqCallBack<VerifyModel>() {
            override fun OnSuccess(model: VerifyModel?) {
                callback.invoke(model)
            }
        })
    }

}
