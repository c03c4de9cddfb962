package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent

/** 忘记密码: the tree names only the screen. */
class ForgetPwdAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context) {
            ctx.startActivity(Intent(ctx, ForgetPwdAct::class.java))
        }
    }

    override fun title() = "忘记密码"

    override fun content(): String? = null
}
