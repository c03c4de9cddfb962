/*
 * Sets a first password for the phone this screen is handed. The confirm button checks the
 * password's form and then the repeat, posts the phone and the password's MD5, and on success
 * posts RxBus event 24 and closes the screen.
 */
package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import briverel.common.utils.CommonUtils
import briverel.common.utils.Md5Utils
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.hydhome.R
import kotlinx.android.synthetic.main.act_set_pwd.*

/**
 * 设置密码: the first password of a user signed in by SMS code who has none; event 24 then lets
 * LoginAct finish that sign-in.
 */
class SetPwdAct : AbsActivity() {
    companion object {
        fun startAct(ctx: Context, mobile: String) {
            ctx.startActivity(Intent(ctx, SetPwdAct::class.java).putExtra("mobile", mobile))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_set_pwd

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("设置密码")
        mTvPhone.text = "手机号：${intent.getStringExtra("mobile")}"
        RxClick(mTvSure) { submit() }
    }

    private fun submit() {
        // The form is checked before the match, so a password failing isMatchesPwd is reported
        // even when both entries agree.
        if (!CommonUtils.isMatchesPwd(mIEtPwd.text)) return ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
        if (mIEtPwd.text != mIEtPwdAgain.text) return ToastUtils.showToast("输入的密码不一致")
        val params = Params()
        // The phone comes from the extra and not from an input field, so the user cannot change it
        // on this screen.
        params.put("mobile", intent.getStringExtra("mobile"))
        params.put("password", Md5Utils.md5Digest(mIEtPwd.text))
        show()
        postP("app/user/setPwd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(msg: String?) {
                RxBus.instance().post(24, 1)
                finish()
            }
        })
    }
}
