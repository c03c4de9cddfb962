package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import briverel.common.model.UserModel
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.hydhome.R

/**
 * Registration's phone that the back end marks isHtt (its account is there already): shows the phone
 * and signs it in with the SMS code registration checked; LoginAct signs the answer in (event 36)
 * and registration closes (event 28).
 */
class HTTLoginAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context, mobile: String, vcode: String) {
            ctx.startActivity(Intent(ctx, HTTLoginAct::class.java).putExtra("mobile", mobile).putExtra("vcode", vcode))
        }
    }

    override fun title() = "登录"

    override fun content() = "手机号 ${intent.getStringExtra("mobile")} 已有账号，可直接登录"

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val login = findViewById<TextView>(R.id.vTvOk)
        login.text = "登录"
        login.visibility = TextView.VISIBLE
        RxClick(login) { login() }
    }

    private fun login() {
        val params = Params()
        params.put("mobile", intent.getStringExtra("mobile"))
        params.put("vcode", intent.getStringExtra("vcode"))
        params.put("type", 2)
        show()
        postP("app/user/login", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                RxBus.instance().post(36, model)
                RxBus.instance().post(28, 1)
                finish()
            }
        })
    }
}
