package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.UserEntity

/**
 * 我-用户信息
 */
interface IUserView : IBaseView {

    fun onUserInfoData(result: UserEntity)

    fun onUserInfoUpdateData(result: String)

    fun onUserLogoutData(result: String)

    fun onCodeData(result: String)

    fun onCheckCodeData(result: String)

    fun onCodeFailed(msg:String){}

}
