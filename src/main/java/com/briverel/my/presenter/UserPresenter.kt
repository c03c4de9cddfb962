/*
 * Sends the user-profile requests of the "me" screens. Each method fills a Params with form
 * fields, posts it to one app/user endpoint and, on success, hands the parsed result to the
 * attached IUserView. Callbacks go through view?., so nothing is delivered while view is null.
 * Login passwords are MD5-digested and cash-out passwords RSA-encrypted before they are put in
 * params. getVerifyState alone returns its result through a caller-supplied lambda rather than the
 * view.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.RSAEncrypt
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IUserView
import briverel.common.model.VerifyModel
import briverel.common.utils.Md5Utils

/**
 * 我-用户信息
 */
class UserPresenter : BasePresenter<IUserView>() {

    fun getUserInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        // The response is parsed as UserEntity and passed straight to the view. OnFailed is not
        // overridden here, so failures go to ReqCallBack's own OnFailed.
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity) {
                view?.onUserInfoData(model)
            }
        })
    }

    fun getSendCodeData(mobile: String) {
        val params = Params()
        params.put("mobile", mobile)
        // The type is sent as the string "4" here, while getCheckCodeData sends the Int 12. The
        // server decides what each value selects.
        params.put("type", "4")
        postP("app/user/vcode", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onCodeData(model)
            }

            // Together with setNoToast() on this callback, this override decides how each failure
            // is shown: 12110 goes to the view, and every other code has its msg toasted here.
            override fun OnFailed(code: Int, msg: String) {
                super.OnFailed(code)
                // code 12110 is handed to the view instead of being toasted
                if (code == 12110) {
                    view?.onCodeFailed(msg)
                } else ToastUtils.showToast(msg)

            }
        }.setNoToast())
    }


    /**
     * Every argument defaults to null, and only non-null ones are put in params, so one call can
     * change any subset of fields. For example, getUserInfoUpdateData(nickname = "a") posts only
     * nickname. An empty string is not null, so it is still sent.
     */
    fun getUserInfoUpdateData(avatar: String? = null, nickname: String? = null, mobile: String? = null,signature:String?=null, vcode: String? = null,clientId:String?=null) {
        val params = Params()
        //  设置需要修改的项
        if (avatar != null)  params.put("avatar", avatar)
        if (nickname != null)  params.put("nickname", nickname)
        if (mobile != null)  params.put("mobile", mobile)
        if (signature != null)  params.put("signature", signature)
        if (vcode != null)  params.put("vcode", vcode)
        if (clientId != null)  params.put("clientId", clientId)
        postP("app/user/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    /**
     * Both passwords are digested with Md5Utils.md5Digest before posting. Success reuses
     * onUserInfoUpdateData, so the view gets this result through the same callback as a profile
     * edit.
     */
    fun getUserPwdUpdateData(mobile: String, oldPassword: String, newPassword: String) {
        val params = Params()
        params.put("mobile", mobile)
        val md5OldPwd = Md5Utils.md5Digest(oldPassword)
        val md5NewPwd = Md5Utils.md5Digest(newPassword)
        params.put("oldPassword", md5OldPwd)
        params.put("newPassword", md5NewPwd)
        postP("app/user/updatePwd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    fun getPayPwdSetupData(password: String) {
        val params = Params()
        //加密处理
        val encryptStr = RSAEncrypt.encrypt(password, RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW"))
        params.put("cashoutPassword", encryptStr)
        postP("app/user/setCashoutPass", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    /**
     * Unlike getPayPwdSetupData, this method also sends mobile and vcode, and it posts to
     * resetCashoutPass. All three arguments are nullable and are passed to Params as given.
     */
    fun getPayPwdUpdateData(mobile: String?, password: String?,vcode: String?) {
        val params = Params()
        params.put("mobile", mobile)
        //加密处理
        val encryptStr = RSAEncrypt.encrypt(password, RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW"))
        params.put("cashoutPassword", encryptStr)
        params.put("vcode", vcode)
        postP("app/user/resetCashoutPass", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    fun getCheckCodeData(mobile: String, vcode: String) {
        val params = Params()
        params.put("mobile", mobile)
        params.put("type", 12)
        params.put("vcode", vcode)
        postP("app/user/checkCode", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onCheckCodeData(model)
            }
        })
    }

    fun getUserLogoutData() {
        // Posts an empty Params, so the request carries no form fields of its own.
        postP("app/user/logout", Params(), object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onUserLogoutData(model)
            }
        })
    }

    fun getVerifyState(callback:(VerifyModel)->Unit) {
        // Uses postJ instead of postP. callback is invoked only from OnSuccess, so a failed
        // request never reaches the caller.
        postJ("v1/app/user/verifyState", Params(), object : ReqCallBack<VerifyModel>() {
            override fun OnSuccess(model: VerifyModel) {
                callback(model)
            }
        })
    }
}
