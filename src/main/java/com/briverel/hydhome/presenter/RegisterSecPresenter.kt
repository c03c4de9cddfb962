/*
 * Turns the registration gathered in RegParamModel into one register request and hands the
 * returned user to the view's registerSuc.
 */
package com.briverel.hydhome.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.hydhome.model.RegParamModel
import com.briverel.hydhome.view.IRegisterSec
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

class RegisterSecPresenter : BasePresenter<IRegisterSec>() {

    /** Creates the account (password sent as its MD5); the answer is the new user, signed in. */
    fun register(model: RegParamModel) {
        val params = Params()
        params.put("mobile", model.mobile)
        params.put("vcode", model.vcode)
        params.put("password", Md5Utils.md5Digest(model.password))
        // A null or empty invitation code is left out of the request entirely, while every other
        // field is always sent.
        if (!model.code.isNullOrEmpty()) params.put("code", model.code)
        postP("app/user/register", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(user: UserModel) {
                view?.registerSuc(user)
            }
        })
    }
}
