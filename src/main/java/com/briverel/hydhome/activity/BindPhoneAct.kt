package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import com.haiqi.wechat.model.WxUserModel

/** 绑定手机号 for a WeChat user with no account yet: shows the WeChat nickname it was handed. */
class BindPhoneAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context, model: WxUserModel) {
            ctx.startActivity(Intent(ctx, BindPhoneAct::class.java).putExtra("model", model))
        }
    }

    override fun title() = "绑定手机号"

    override fun content() = (intent.getSerializableExtra("model") as WxUserModel?)?.nickname
}
