/*
 * Resets a password. The phone field requests an SMS code of type 3, and its callback shows the
 * keyboard on the code box. The confirm button checks the form in a fixed order, then posts the
 * phone, the code and the new password's MD5. On success it toasts the back end's message and
 * closes the screen.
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
import com.briverel.base.utils.ToastUtils
import com.briverel.hydhome.R
import kotlinx.android.synthetic.main.act_forget_pwd.*

/** 忘记密码: a registered phone, the SMS code sent to it (type 3) and a new password twice, which replaces the old. */
class ForgetPwdAct : AbsActivity() {
    companion object {
        fun startAct(ctx: Context) {
            ctx.startActivity(Intent(ctx, ForgetPwdAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_forget_pwd

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("忘记密码")
        mCEtPhone.setOnCode {
            mCEtPhone.requestCode(this, 3) { mIEdCode.showSoftinput() }
        }
        RxClick(mTvSure) { submit() }
    }

    private fun submit() {
        // The first failing check picks the toast, so a missing phone is reported before anything
        // else, and null means every check passed. For example, a valid password typed differently
        // the second time reaches the fourth case.
        val refused = when {
            mCEtPhone.isEmpty() -> "请输入手机号"
            mIEdCode.isEmpty() -> "请输入验证码"
            !CommonUtils.isMatchesPwd(mIEtPwd.text) -> "请输入新密码(8-20位数字或英文)"
            mIEtPwd.text != mIEtPwdAgain.text -> "输入的密码不一致"
            else -> null
        }
        if (refused != null) return ToastUtils.showToast(refused)
        val params = Params()
        params.put("mobile", mCEtPhone.text)
        params.put("vcode", mIEdCode.text)
        // Only the digest is sent, never the plain text.
        params.put("password", Md5Utils.md5Digest(mIEtPwd.text))
        show()
        postP("app/user/forgetPwd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(msg: String?) {
                ToastUtils.showToast(msg)
                finish()
            }
        })
    }
}
