package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent

/** 设置密码 for a user signed in without a password: shows the phone it was handed. */
class SetPwdAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context, mobile: String) {
            ctx.startActivity(Intent(ctx, SetPwdAct::class.java).putExtra("mobile", mobile))
        }
    }

    override fun title() = "设置密码"

    override fun content() = intent.getStringExtra("mobile")
}
