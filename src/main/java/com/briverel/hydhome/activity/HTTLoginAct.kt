package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent

/** The sign-in of a phone the back end marks as isHtt at registration: shows the phone it was handed. */
class HTTLoginAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context, mobile: String, vcode: String) {
            ctx.startActivity(Intent(ctx, HTTLoginAct::class.java).putExtra("mobile", mobile).putExtra("vcode", vcode))
        }
    }

    override fun title() = "登录"

    override fun content() = intent.getStringExtra("mobile")
}
