/*
 * Displays the real name and ID number that the back end holds for the logged-in user. initView
 * asks UserPresenter for the user's details by id, and onUserInfoData writes the two answered
 * values into the right-hand text of their rows.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.utils.LoginHelper
import briverel.common.widget.item.CommonSelectedLayout

/** 服务信息: the verified real name and ID number of the user (app/user/detail). */
class AuthInfoActivity : BaseActivity<UserPresenter>(), IUserView {

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_auth_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("服务信息")
        // Without a logged-in user no request is sent, and the rows keep their layout texts.
        LoginHelper.get().user?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onUserInfoData(result: UserEntity?) {
        // A null result passes null to both rows.
        findViewById<CommonSelectedLayout>(R.id.vRealName).setRightTextContent(result?.realname)
        findViewById<CommonSelectedLayout>(R.id.vIdNum).setRightTextContent(result?.idNum)
    }
}
