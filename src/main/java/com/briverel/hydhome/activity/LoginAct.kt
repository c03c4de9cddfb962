/*
 * Signs the user in with phone and password, with phone and SMS code, or through WeChat. The
 * selected state of mTvChange picks the mode (selected means SMS code). That state is cached as
 * "login_type" and decides which input pair is shown and which pair enables mTvLogin. Login
 * requests go to LoginPresenter, and results arrive through the ILogin callbacks loginSuc and
 * thirdWxLogin. RxBus events 6, 24, 35 and 36 feed the same path, and a user without a password is
 * parked in curUserModel until event 24 arrives.
 */
package com.briverel.hydhome.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.haiqi.wechat.OnWxUserListener
import com.haiqi.wechat.WxLoginHelper
import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.hydhome.R
import com.briverel.hydhome.presenter.LoginPresenter
import com.briverel.hydhome.view.ILogin

import kotlinx.android.synthetic.main.act_login.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.ChangeNetUtils
import briverel.common.utils.LoginHelper
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.TextSpan

class LoginAct : BaseActivity<LoginPresenter>(), ILogin {
    companion object {
        /**
         * Opens the screen sliding in from the bottom; finish() plays the matching slide-out, so
         * the two animations stay paired.
         */
        fun startAct(act: AbsActivity) {
            val intent = Intent(act, LoginAct::class.java)
            act.startActivity(intent)
            act.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }

    override fun getPresenter(): LoginPresenter = LoginPresenter().attachView(this)

    /**
     * The exit animation is set after super.finish() so that it applies to this closing.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean = false

    override fun getLayoutId(): Int = R.layout.act_login

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvLeft(R.drawable.post_close)
        mHeaderLayout?.hideline()
        TextSpan(mTvRegister, "没有账号? 去注册").setTextSpanColor("注册", R.color.cl_067C5F).text()
        // The environment switch is shown and wired only when ChangeNetUtils allows it; otherwise
        // the view keeps its layout visibility.
        val canChange = ChangeNetUtils.isCanChange()
        if (canChange) {
            mTvChangeEnv.visibility = View.VISIBLE
            RxClick(mTvChangeEnv) { onClick(it) }
        }
        RxClick(mTvForget) { onClick(it) }
        RxClick(mTvLogin) { onClick(it) }
        RxClick(mTvChange) { onClick(it) }
        RxClick(mTvRegister) { onClick(it) }
        RxClick(mIvQQ) { onClick(it) }
        RxClick(mIvWx) { onClick(it) }
        // All four inputs re-run isCanLogin on every text change, so mTvLogin's selected state
        // tracks whichever pair is currently visible.
        mIEtPhone.setTextChange { isCanLogin() }
        mIEtPwd.setTextChange { isCanLogin() }
        mCEtPhone.setTextChange { isCanLogin() }
        mIEdCode.setTextChange { isCanLogin() }
        mCEtPhone.setOnCode {
            // Requests an SMS code for the number in mCEtPhone, then moves the keyboard to the
            // code field.
            mCEtPhone.requestCode(this, 1) {
                mIEdCode.showSoftinput()
            }
        }
        setRxBus()

        //获取登录方式
        val string = CacheHelper.getVal().getString("login_type")
        // An empty cached "login_type" selects SMS mode and "1" selects password mode, matching
        // what changeLoginType writes.
        mTvChange.isSelected = string.isEmpty()
        changeLoginType()
        //获取缓存的登录手机号
        val loginPhone = CacheHelper.getVal().getString("login_phone")
        // changeLoginType has just copied text between the phone fields, so the cached phone is
        // written afterwards into the field of the active mode.
        if (loginPhone.isNotEmpty()) {
            if (mTvChange.isSelected) { //短信登录
                mCEtPhone.setText(loginPhone)
            } else {
                mIEtPhone.setText(loginPhone)
            }
        }

    }

    /**
     * The login button is selected only when both fields of the visible mode are non-empty. For
     * example, in password mode a filled phone with an empty password leaves it unselected.
     */
    private fun isCanLogin() {
        mTvLogin.isSelected = if (!mTvChange.isSelected) {//密码登录
            !mIEtPhone.isEmpty() && !mIEtPwd.isEmpty()
        } else {
            !mCEtPhone.isEmpty() && !mIEdCode.isEmpty()
        }
    }

    private fun onClick(id: Int) {
        when (id) {
            R.id.mIvWx -> {
                // Without agreement, a non-cancelable dialog asks first. Confirming ticks the
                // agreement and then proceeds exactly as the agreed path does.
                if (!vWidgetAgree.isAgree()) {
                    PromptDialog(this).setTitle("隐私提示").setZcSpan(vWidgetAgree.getSpan(null, "点击确定表示您已阅读并同意 用户协议 及 隐私政策"))
                        .setRight("确定").setLeft("取消").setPCancelable(false)
                        .setRightListener {
                            vWidgetAgree.setIvSelected()
                            WxLoginHelper.get().login(this)
                        }.show()
                } else
                    WxLoginHelper.get().login(this)
            }
            R.id.mIvQQ -> {
                ToastUtils.showToast("开发中，敬请期待!")
            }
            R.id.mTvChange -> {
                // Flips the mode; changeLoginType then caches it and swaps the visible fields.
                mTvChange.isSelected = !mTvChange.isSelected
                changeLoginType()
            }
            R.id.mTvForget -> {
                ForgetPwdAct.startAct(this)
            }
            R.id.mTvLogin -> {// 登录
                // Taps on an unselected login button are ignored, so incomplete input never
                // reaches the presenter.
                if (mTvLogin.isSelected) {
                    if (!vWidgetAgree.isAgree()) {
                        PromptDialog(this).setTitle("隐私提示")
                            .setZcSpan(vWidgetAgree.getSpan(null, "点击确定表示您已阅读并同意 用户协议 及 隐私政策"))
                            .setRight("确定").setLeft("取消").setPCancelable(false)
                            .setRightListener {
                                vWidgetAgree.setIvSelected()
                                clickLogin()
                            }.show()
                    } else
                        clickLogin()
                }
            }
            R.id.mTvRegister -> {
                RegisterAct.startAct(this)
            }
            R.id.mTvChangeEnv -> {
                ChangeNetUtils.show(this)
            }
        }
    }

    /**
     * Holds a user who logged in without a password until event 24 arrives; null means nothing is
     * pending.
     */
    private var curUserModel: UserModel? = null
    /**
     * 密码登录或者验证码登录
     */
    override fun loginSuc(model: UserModel, loginType: Int) {
        // When isPwd is 0, the model is parked and SetPwdAct opens with the mobile number, or an
        // empty string if it is null. Otherwise the login is stored through LoginHelper and phone
        // info is fetched. Event 5 is posted, plus event 44 on an invited user's first login, and
        // the screen closes.
        if (model.isPwd == 0) {//未设置密码
            curUserModel = model
            SetPwdAct.startAct(this, model.mobile ?: "")
        } else {// 已设置密码
            LoginHelper.get().intoLogin(model)
            CommonApp.getPhoneInfoData()
            RxBus.instance().post(5, 0)
            if (model.inviteUserFirstLogin == 1) {//是否是被邀请人第一次登陆，是1，否0
                RxBus.instance().post(44, 1)
            }
            finish()
        }
    }

    private fun clickLogin() {
        show()
        // Password mode sends type 1 and SMS mode sends type 2, each with the phone and the secret
        // from the visible pair.
        if (!mTvChange.isSelected) {
            mPresenter.login(
                mIEtPhone.getText(),
                mIEtPwd.getText()
                , 1
            )
        } else {
            mPresenter.login(mCEtPhone.getText(), mIEdCode.getText(), 2)
        }
    }

    /**
     * 密码登录验证码登录
     */
    private fun changeLoginType() {
        if (mTvChange.isSelected) {
            // Caches the mode marker that initView reads back. It swaps which input pair is
            // visible and carries the phone text across so switching keeps the number. After 200
            // ms it opens the keyboard on the new phone field.
            CacheHelper.getVal().put("login_type", "")
            mTvChange.text = "密码登录"
            BaseUtils.setVisible(mIEtPhone, -1)
            BaseUtils.setVisible(mIEtPwd, -1)
            BaseUtils.setVisible(mCEtPhone, 1)
            BaseUtils.setVisible(mIEdCode, 1)
            mCEtPhone.setText(mIEtPhone.getText())
            mRootView.postDelayed({ mCEtPhone.showSoftinput() }, 200)
        } else {
            CacheHelper.getVal().put("login_type", "1")
            mTvChange.text = "短信验证码登录"
            BaseUtils.setVisible(mIEtPhone, 1)
            BaseUtils.setVisible(mIEtPwd, 1)
            BaseUtils.setVisible(mCEtPhone, -1)
            BaseUtils.setVisible(mIEdCode, -1)
            mIEtPhone.setText(mCEtPhone.getText())
            mRootView.postDelayed({ mIEtPhone.showSoftinput() }, 200)
        }
    }

    /**
     * bus
     */
    private fun setRxBus() {
        // Event 6 delivers a UserModel that completes through loginSuc with type 1.
        RxBus.instance().registerRxBus(this, 6) { userModel: UserModel ->
            loginSuc(
                userModel,
                1
            )
        }
        // Event 24 finishes the login parked by loginSuc with the same completion steps, and does
        // nothing when curUserModel is null.
        RxBus.instance().registerRxBus(this, 24) { _: Int? ->
            if (curUserModel != null) {
                LoginHelper.get().intoLogin(curUserModel!!)
                CommonApp.getPhoneInfoData()
                RxBus.instance().post(5, 0)
                if (curUserModel!!.inviteUserFirstLogin == 1) {//是否是被邀请人第一次登陆，是1，否0
                    RxBus.instance().post(44, 1)
                }
                finish()
            }

        }
        // 微信登录
        RxBus.instance().registerRxBus(this, 35) { code: String ->
            show()
            // Exchanges the WeChat code from event 35 for a WeChat user and hands it to the
            // presenter's thirdWXLogin; on error, dismiss() is called and nothing else happens.
            WxLoginHelper.get()
                .requestToken(code, object : OnWxUserListener {
                    override fun OnWxUser(model: WxUserModel) {
                        mPresenter.thirdWXLogin(model)
                    }

                    override fun onError() {
                        dismiss()
                    }
                }, true)
        }
        // Event 36 delivers a UserModel that completes through loginSuc with type 2.
        RxBus.instance().registerRxBus(this, 36) { userModel: UserModel ->
            loginSuc(userModel, 2)
        }
    }

    override fun thirdWxLogin(model: UserModel, wxmodel: WxUserModel) {
        // A WeChat account whose isBindWechat is not 1 goes to BindPhoneAct with the WeChat
        // profile; a bound one completes as a normal login.
        if (model.isBindWechat != 1) {
            BindPhoneAct.startAct(this, wxmodel)
        } else {
            loginSuc(model, 2)
        }
    }

}
