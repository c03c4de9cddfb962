/*
 * Works in server steps. First a code is sent to the user's mobile. Then 确定 checks that code, and
 * only onCheckCodeData resets the password, using the same mobile, password and code. mSendCode
 * holds 确定 back until a code has been sent during this screen's life. The shared CountDownUtil
 * singleton runs the send button's 60-second countdown and is cancelled when the screen is
 * destroyed.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.utils.CountDownUtil
import com.briverel.my.view.IUserView
import briverel.common.ui.application.CommonApp

/**
 * 修改支付密码: an SMS code to the user's phone and the new password twice; 确定 checks the code
 * (app/user/checkCode), then resets the password (app/user/resetCashoutPass, RSA-encrypted).
 */
class PayPwdUpdateActivity : BaseActivity<UserPresenter>(), IUserView {

    /**
     * Read once. With no signed-in user, the empty string is shown and sent.
     */
    private val mobile by lazy { CommonApp.user?.mobile ?: "" }
    /**
     * Set only after a send-code request succeeds and never cleared, so later retries of 确定 need
     * no new send.
     */
    private var mSendCode = false

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_pay_pwd_update

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("修改支付密码", "确定")
        mHeaderLayout.setTvRightSelected(true)
        findViewById<TextView>(R.id.vPhone).text = mobile
        findViewById<TextView>(R.id.vCodeSend).setOnClickListener { mPresenter.getSendCodeData(mobile) }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onTvRightClick() {
        // Checks run in order and only the first failure toasts. The fields are read again in
        // onCheckCodeData, so the values present when the check returns are the ones sent.
        when {
            !mSendCode -> ToastUtils.showToast("请先发送验证码!")
            text(R.id.vCode).isEmpty() -> ToastUtils.showToast("请输入验证码!")
            text(R.id.vPwd).isEmpty() -> ToastUtils.showToast("请输入支付密码")
            text(R.id.vPwd) != text(R.id.vPwdAgain) -> ToastUtils.showToast("输入的密码不一致")
            else -> mPresenter.getCheckCodeData(mobile, text(R.id.vCode))
        }
    }

    override fun onCodeData(result: String?) {
        ToastUtils.showToast("验证码已发送!")
        mSendCode = true
        // Binds the singleton to the send button: it counts down from 60 with an "s" suffix and
        // then shows 重新获取, both in the same colour.
        CountDownUtil.getInstance().setCodeView(findViewById(R.id.vCodeSend))
            .setInitText("重新获取").setCountDownText("s")
            .setInitColor(R.color.cl_0B23CE).setCountDownColor(R.color.cl_0B23CE)
            .setTotalTimer(60L).start()
    }

    override fun onCodeFailed(msg: String?) = ToastUtils.showToast(msg)

    /** The code is right: getPayPwdUpdateData throws when the password can't be encrypted with the presenter's key. */
    override fun onCheckCodeData(result: String?) {
        try {
            mPresenter.getPayPwdUpdateData(mobile, text(R.id.vPwd), text(R.id.vCode))
        } catch (e: Exception) {
            ToastUtils.showToast("支付密码无法加密，暂不能修改")
        }
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the singleton countdown so it stops driving this screen's button once the screen
        // is gone.
        CountDownUtil.getInstance().cancel()
    }
}
