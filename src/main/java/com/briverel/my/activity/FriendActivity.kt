/*
 * Shows the logged-in user's invitation code and invite link and sets up sharing. initView asks
 * UserPresenter for the user's details. onUserInfoData fills both rows and sets the share button,
 * using the user's id as the code.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CustomerUtils
import briverel.common.widget.item.CommonSelectedLayout
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

/**
 * 邀请好友: the user's invitation code (its user number, which registration takes) and invite link
 * (app/user/detail); 分享邀请链接 offers the share dialog (WeChat, or copying the link).
 */
class FriendActivity : BaseActivity<UserPresenter>(), IUserView {

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_friend

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("邀请好友")
        CommonApp.getUser()?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onUserInfoData(result: UserEntity?) {
        // Without an inviteUrl nothing is filled and the share button gets no listener.
        val url = result?.inviteUrl ?: return
        findViewById<CommonSelectedLayout>(R.id.vCode).setRightTextContent(result.id)
        findViewById<CommonSelectedLayout>(R.id.vLink).setRightTextContent(url)
        // The share text carries the code, and the link goes as the url; the first argument is
        // passed as an empty string.
        findViewById<View>(R.id.vShare).setOnClickListener { CustomerUtils.share(this, "", "邀请您加入，注册时填写邀请码 ${result.id}", url) }
    }
}
