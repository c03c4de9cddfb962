/*
 * Entry screen for changing passwords: it loads the current user's details through UserPresenter
 * and uses them to decide where the pay-password button leads. request() runs once from initView
 * and again whenever an RxBus event with Codes.CODE_USER_OPERATE arrives, and each onUserInfoData
 * result replaces mUser.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

import kotlinx.android.synthetic.main.activity_pwd_update.*

import org.jetbrains.anko.startActivity

import briverel.common.ui.application.CommonApp

class PwdUpdateActivity : BaseActivity<UserPresenter>(), IUserView, View.OnClickListener {
    companion object {
        const val ID: String = "id"
        const val TYPE: String = "type"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getLayoutId(): Int = R.layout.activity_pwd_update

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("修改密码")
        vLoginPwd.setOnClickListener(this)
        vPayPwd.setOnClickListener(this)
        request()

        // reload user info when user data has been updated elsewhere
        RxBus.instance().registerRxBus(this, Codes.CODE_USER_OPERATE) { _: Any? ->
            request()
        }
    }

    override fun request() {
        // Nothing is requested when no user is cached, so mUser stays null.
        CommonApp.user?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onCheckCodeData(result: String) {
    }

    override fun onCodeData(result: String) {
    }

    override fun onUserInfoData(result: UserEntity) {
        mUser = result
    }

    override fun onUserInfoUpdateData(result: String) {
    }

    override fun onUserLogoutData(result: String) {
    }

    /**
     * Stays null until the first user-info response arrives, and until then tapping vPayPwd does
     * nothing.
     */
    private var mUser: UserEntity? = null
    override fun onClick(v: View?) {
        // The clicked view is matched by equality against the synthetic view references.
        when (v) {
            vLoginPwd -> {
                startActivity<LoginPwdUpdateActivity>()
            }
            vPayPwd -> {
                mUser?.let {
                    // Only the exact string "0" opens the setup screen with type 0; any other
                    // value, including null, opens the update screen.
                    if(it.isMoneyPassWord == "0"){
                        startActivity<PayPwdSetupActivity>("type" to 0)
                    }else{
                        startActivity<PayPwdUpdateActivity>()
                    }
                }
            }
        }
    }
}
