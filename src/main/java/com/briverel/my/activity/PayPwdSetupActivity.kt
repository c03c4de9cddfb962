/*
 * Checks the two password fields and passes the password to UserPresenter, which encrypts and
 * posts it. An encryption failure comes back at once as an exception from that call, while a
 * successful save arrives in onUserInfoUpdateData, which confirms and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

/** 设置支付密码: the password twice; 确定 sets it (app/user/setCashoutPass, the password RSA-encrypted). */
class PayPwdSetupActivity : BaseActivity<UserPresenter>(), IUserView {

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_pay_pwd

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("设置支付密码", "确定")
        mHeaderLayout.setTvRightSelected(true)
    }

    override fun onTvRightClick() {
        val pwd = findViewById<EditText>(R.id.vPwd).text.toString()
        // Only emptiness is checked here, with no length or character rule. The repeat is compared
        // only for a non-empty password.
        if (pwd.isEmpty()) {
            ToastUtils.showToast("请输入支付密码")
        } else if (pwd != findViewById<EditText>(R.id.vPwdAgain).text.toString()) {
            ToastUtils.showToast("输入的密码不一致")
        } else {
            // getPayPwdSetupData throws when the password can't be encrypted with the presenter's key
            try {
                // Any Exception is caught here, so every failure raised inside this call shows the
                // encryption toast, whatever its cause.
                mPresenter.getPayPwdSetupData(pwd)
            } catch (e: Exception) {
                ToastUtils.showToast("支付密码无法加密，暂不能设置")
            }
        }
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("设置成功!")
        finish()
    }
}
