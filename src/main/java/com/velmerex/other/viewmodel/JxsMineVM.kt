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

    private val userInfo by lazy { MutableLiveData<UserModel>() }

    /** Sign-in news of the page; nothing the back end offers feeds it yet. */
    private val signInInfo by lazy { MutableLiveData<String>() }

    fun getUserInfo(): MutableLiveData<UserModel> = userInfo

    fun getSignInInfo(): MutableLiveData<String> = signInInfo

    fun getUserInfoData() {
        postP("app/user/detail", Params(), object : ReqSubscriber<UserModel>() {
            override fun onSuccess(data: UserModel) {
                userInfo.value = data
            }
        }).submit()
    }
}
