package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import briverel.common.model.UserModel

/**
 * The dealer's "我的" page: the signed-in user's details (app/user/detail).
 */
class JxsMineVM : BaseViewModel() {

    private val mUserInfo by lazy { MutableLiveData<UserModel>() }

    /** Sign-in news of the page; nothing the back end offers feeds it yet. */
    private val mSignInInfo by lazy { MutableLiveData<String>() }

    fun getUserInfo(): MutableLiveData<UserModel> = mUserInfo

    fun getSignInInfo(): MutableLiveData<String> = mSignInInfo

    fun getUserInfoData() {
        postP("app/user/detail", Params(), object : ReqSubscriber<UserModel>() {
            override fun onSuccess(data: UserModel) {
                mUserInfo.value = data
            }
        }).submit()
    }
}
