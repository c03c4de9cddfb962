/*
 * Declares the callbacks for the personal-info screen. The user and sign results must be handled,
 * while getSellerInfo has an empty default, so implementing it is optional.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity
import briverel.common.model.SellerInfoModel

/**
 * 我-个人信息
 */
interface IMeView : IBaseView {

    fun onUserInfoData(result: UserEntity?)

    fun onSignData(result: SignEntity?)

    fun getSellerInfo(result: SellerInfoModel?){}

}
