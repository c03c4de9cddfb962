/*
 * Changes the account's mobile number in two steps: vCodeSend checks the typed number and asks
 * UserPresenter to send a verification code, and the header's right button submits the number and
 * code as a profile update. Results come back through the IUserView callbacks. onCodeData unlocks
 * submission and starts the resend countdown. onUserInfoUpdateData broadcasts the change, updates
 * the cached user and closes the screen. The countdown comes from CountDownUtil.getInstance(), and
 * onDestroy cancels it.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.utils.CountDownUtil
import com.briverel.my.view.IUserView

import kotlinx.android.synthetic.main.activity_phone_update.*

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.utils.SoftKeyboardUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.PromptDialog

class PhoneUpdateActivity : BaseActivity<UserPresenter>(), IUserView {
    override fun getLayoutId(): Int = R.layout.activity_phone_update

    companion object {
        const val ID: String = "id"
        const val TYPE: String = "type"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("手机号码", "确定")
        mHeaderLayout.setTvRightSelected(true)
        initData()
    }

    private fun initData() {
        vCodeSend.setOnClickListener {
            val phone = vPhone.text.toString().trim()
            // An invalid number stops here with a toast, and no request is sent.
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast("请输入正确的手机号!")
                return@setOnClickListener
            }
            mPresenter.getSendCodeData(phone)
        }
        SoftKeyboardUtils.showSoftKeyboard(this,vPhone)
    }

    override fun isHideSoft(): Boolean {
        return false
    }

    /**
     * Set only in onCodeData and never cleared in this class, so after one successful send the
     * submit check passes for the rest of the screen's life, even if the number is edited
     * afterwards.
     */
    private var mSendCode: Boolean = false
    override fun onTvRightClick() {
        val phone = vPhone.text.toString().trim()
        val code = vCode.text.toString().trim()
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号码!")
            return
        }
        if (!mSendCode) {
            ToastUtils.showToast("请先发送验证码!")
            return
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码!")
            return
        }
        show()
        // Only the phone and code argument positions are filled; the other three are passed as
        // null.
        mPresenter.getUserInfoUpdateData(null, null, phone,null, code)
    }

    override fun onCheckCodeData(result: String) {
    }

    override fun onCodeData(result: String) {
        ToastUtils.showToast("验证码已发送!")
        mSendCode = true
        // Starts a 60-second countdown on vCodeSend, with cl_0B23CE used for both the initial and
        // counting colours; the same instance is cancelled in onDestroy.
        CountDownUtil.getInstance().setCodeView(vCodeSend)
                .setInitText("重新获取").setCountDownText("s")
                .setInitColor(R.color.cl_0B23CE).setCountDownColor(R.color.cl_0B23CE)
                .setTotalTimer(60L).start()
    }

    override fun onCodeFailed(msg: String) {
        PromptDialog(this)
                .setContent(msg)
                .setTitle("提示")
                .isSingle()
                .setRight("确定")
                .setRightListener { }
                .show()
    }

    override fun onUserInfoData(result: UserEntity) {
    }

    override fun onUserInfoUpdateData(result: String) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        // The cached user's mobile is read from the input field at the moment the server reports
        // success, and it is written only if a user is cached.
        CommonApp.user?.put("mobile", vPhone.text.toString().trim())
        finish()
    }

    override fun onUserLogoutData(result: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        CountDownUtil.getInstance().cancel()
    }
}
