package com.briverel.hydhome.view

import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.view.IBaseView
import briverel.common.model.UserModel

interface ILogin : IBaseView {
    /** A signed-in user; loginType 1 password, 2 SMS code (or WeChat). */
    fun loginSuc(model: UserModel, loginType: Int)

    /** The back end's answer to a WeChat sign-in: the user (bound or not) and the WeChat user. */
    fun thirdWxLogin(model: UserModel, wxmodel: WxUserModel)
}
