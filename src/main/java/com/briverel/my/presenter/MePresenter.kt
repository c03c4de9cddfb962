/*
 * Requests the user's detail, a sign-in and seller information, and passes each parsed result to
 * the attached IMeView. None of the calls forward errors or completion, so the view only hears
 * about success.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IMeView
import briverel.common.model.SellerInfoModel

class MePresenter : BasePresenter<IMeView>() {

    fun getUserInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        params.putWaterproof()
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity?) {
                view?.onUserInfoData(model)
            }
        })
    }

    fun getSignData() {
        postP("app/user/signin", Params(), object : ReqCallBack<SignEntity>() {
            override fun OnSuccess(model: SignEntity?) {
                view?.onSignData(model)
            }
        })
    }

    fun getSellerInfo() {
        // Unlike the other two calls, this one goes through postJ to a v1 path, with empty Params.
        postJ("v1/app/points/sellerInfo", Params(), object : ReqCallBack<SellerInfoModel>() {
            override fun OnSuccess(model: SellerInfoModel?) {
                view?.getSellerInfo(model)
            }
        })
    }
}
