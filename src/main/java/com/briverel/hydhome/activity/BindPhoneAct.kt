package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import briverel.common.model.UserModel
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.hydhome.R
import com.haiqi.wechat.model.WxUserModel
import kotlinx.android.synthetic.main.act_bind_phone.*

/**
 * 绑定手机号 for a WeChat that no account holds: a phone and the SMS code sent to it (type 5); the
 * back end binds the WeChat to that phone's account (a new one for a new phone), and LoginAct signs
 * the answer in (event 6).
 */
class BindPhoneAct : AbsActivity() {
    companion object {
        fun startAct(ctx: Context, model: WxUserModel) {
            ctx.startActivity(Intent(ctx, BindPhoneAct::class.java).putExtra("model", model))
        }
    }

    private val wx get() = intent.getSerializableExtra("model") as WxUserModel

    override fun getLayoutId(): Int = R.layout.act_bind_phone

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("绑定手机号")
        mTvWx.text = "微信：${wx.nickname}\n绑定手机号后，可用此微信直接登录"
        mCEtPhone.setOnCode {
            mCEtPhone.requestCode(this, 5) { mIEdCode.showSoftinput() }
        }
        RxClick(mTvSure) { bind() }
    }

    private fun bind() {
        if (mCEtPhone.isEmpty()) return ToastUtils.showToast("请输入手机号")
        if (mIEdCode.isEmpty()) return ToastUtils.showToast("请输入验证码")
        val params = Params()
        params.put("mobile", mCEtPhone.text)
        params.put("vcode", mIEdCode.text)
        params.put("unionid", wx.unionid)
        params.put("openid", wx.openid)
        params.put("nickname", wx.nickname)
        params.put("headimgurl", wx.headimgurl)
        show()
        postP("app/user/bindPhone", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                finish()
                RxBus.instance().post(6, model)
            }
        })
    }
}
