package com.briverel.hydhome.presenter

import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.hydhome.view.ILogin
import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

class LoginPresenter : BasePresenter<ILogin>() {

    /**
     * Type 1 signs in with the password (sent as its MD5), type 2 with the SMS code. The phone is
     * kept ("login_phone") for the next visit of the login screen.
     */
    fun login(mobile: String, pwdOrCode: String, type: Int) {
        val params = Params()
        params.put("mobile", mobile)
        params.put("type", type)
        if (type == 1) {
            params.put("password", Md5Utils.md5Digest(pwdOrCode))
        } else {
            params.put("vcode", pwdOrCode)
        }
        postP("app/user/login", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                CacheHelper.getVal().put("login_phone", mobile)
                view?.loginSuc(model, type)
            }
        })
    }

    /** Signs in with the WeChat user; the answer says whether that WeChat is bound to an account. */
    fun thirdWXLogin(wxmodel: WxUserModel) {
        val params = Params()
        params.put("openid", wxmodel.openid)
        params.put("unionid", wxmodel.unionid)
        params.put("nickname", wxmodel.nickname)
        params.put("headimgurl", wxmodel.headimgurl)
        postP("app/user/thirdWxLogin", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                view?.thirdWxLogin(model, wxmodel)
            }
        })
    }
}
