package com.briverel.hydhome.presenter

import com.briverel.base.Config
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.hydhome.BuildConfig
import com.briverel.hydhome.view.IMain
import briverel.common.model.VersionModel
import org.json.JSONObject

/**
 * The main screen's requests: which tabs the back end switches on, the version check, the push
 * client id, the unread-message dot and the work area.
 */
class MainPresenter : BasePresenter<IMain>() {

    /**
     * The main screen's start-up hook. The device id for analytics is recorded by CommonApp once
     * the privacy terms are agreed to, so nothing more is started here.
     */
    fun initUmsC() {}

    /**
     * The back end's switches: isDisplayBar (the 财吧 tab) and isMap (the map form of 预约), kept in
     * Config. The view hears back also when the request fails (with null), as the tab bar is built
     * there.
     */
    fun getDisplay() {
        postP("app/index/getDisplay", Params(), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                Config.isDisplayBar = json?.optInt("isDisplayBar") == 1
                Config.isMap = json?.optInt("isMap") == 1
                view?.getDisplay(json?.optInt("isDisplayBar"))
            }

            override fun OnFailed(code: Int) {
                view?.getDisplay(null)
            }

            override fun onError(e: Throwable?) {
                view?.getDisplay(null)
            }

            override fun onCompleted() {
                super.onCompleted()
                this@MainPresenter.context?.hideUiLoadLayout()
            }
        }.setNoToast().setHideUILoading())
    }

    fun getVersionData() {
        val params = Params()
        params.put("version", BuildConfig.VERSION_NAME)
        params.put("platform", "android")
        postP("app/index/version", params, object : ReqCallBack<VersionModel>() {
            override fun OnSuccess(model: VersionModel?) {
                view?.onVersionData(model)
            }
        }.setNoToast().setHideUILoading())
    }

    /** Binds the device's push client id to the signed-in user. */
    fun getBindClientData(clientId: String?) {
        if (!Config.isLogin || clientId.isNullOrEmpty()) return
        val params = Params()
        params.put("clientId", clientId)
        postP("app/user/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {}
        }.setNoToast().setHideUILoading())
    }

    fun getIssetMessageNotRead() {
        postP("app/message/issetMessageNotRead", Params(), object : ReqCallBack<Int>() {
            override fun OnSuccess(isRead: Int?) {
                view?.getIssetMessageNotRead(isRead ?: 0)
            }
        }.setNoToast().setHideUILoading())
    }

    fun setWorkArea(id: String, onSuccess: () -> Unit) {
        val params = Params()
        params.put("id", id)
        postP("app/user/setWorkArea", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {
                onSuccess()
            }
        })
    }
}
