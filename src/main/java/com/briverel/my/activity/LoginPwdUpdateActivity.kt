/*
 * Checks the three password fields and then hands the signed-in user's mobile, the old password
 * and the new one to UserPresenter. The presenter reports success through onUserInfoUpdateData,
 * which confirms and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils

/** 修改登录密码: the old password, the new one twice; 确定 saves it (app/user/updatePwd). */
class LoginPwdUpdateActivity : BaseActivity<UserPresenter>(), IUserView {

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_login_pwd_update

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("修改登录密码", "确定")
        mHeaderLayout.setTvRightSelected(true)
    }

    /**
     * Reads the field afresh on each call, so every check sees what is typed at the moment of the
     * tap.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onTvRightClick() {
        val old = text(R.id.vOldPwd)
        val pwd = text(R.id.vPwd)
        // Only the first failing check toasts. An empty old password stops before the new one is
        // checked, and the repeat is compared only after the new password passes
        // CommonUtils.isMatchesPwd.
        when {
            old.isEmpty() -> ToastUtils.showToast("请输入原密码")
            !CommonUtils.isMatchesPwd(pwd) -> ToastUtils.showToast("请输入新密码(8-20位数字或英文)")
            pwd != text(R.id.vPwdAgain) -> ToastUtils.showToast("输入的密码不一致")
            else -> {
                // With no signed-in user, the empty string is sent as the mobile.
                mPresenter.getUserPwdUpdateData(CommonApp.user?.mobile ?: "", old, pwd)
            }
        }
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        finish()
    }
}
