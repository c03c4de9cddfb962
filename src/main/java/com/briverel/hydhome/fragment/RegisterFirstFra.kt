/*
 * Collects a phone number and verification code as the first registration step. Typing in either
 * field re-evaluates whether the next button is selected, and the button acts only while it is
 * selected. Tapping it posts the pair with type 2 to the check-code endpoint. A reply with isHtt
 * equal to 1 opens HTTLoginAct; otherwise the host RegisterAct moves to page 1 and a RegParamModel
 * is posted on RxBus code 4, which RegisterSecFra receives. An RxBus code 28 event finishes the
 * host activity.
 */
package com.briverel.hydhome.fragment

import android.os.Bundle
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.hydhome.R
import com.briverel.hydhome.activity.HTTLoginAct
import com.briverel.hydhome.activity.RegisterAct
import com.briverel.hydhome.model.RegParamModel
import kotlinx.android.synthetic.main.fra_register_first.*
import org.json.JSONObject

class RegisterFirstFra : AbsFragment() {

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("新用户注册")
        mHeaderLayout?.hideline()
        mCEtPhone.setTextChange {
            isCanLogin()
        }

        mIEdCode.setTextChange {
            isCanLogin()
        }

        mCEtPhone.setOnCode {
            mCEtPhone.requestCode(mContext, 2) {
                mIEdCode.showSoftinput()
            }
        }

        RxClick(mTvNext) {
            // The selected state doubles as the enabled flag, so taps with either field empty do
            // nothing.
            if (mTvNext.isSelected) {
                show()
                vefify()
            }
        }
        setRxBus()
        mRootView.postDelayed({
            mCEtPhone.showSoftinput()
        }, 200)
    }

    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 28) { _: Int ->
            mContext.finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_register_first
    }

    private fun isCanLogin() {
        mTvNext.isSelected = !mCEtPhone.isEmpty() && !mIEdCode.isEmpty()
    }


    private fun vefify() {
        val params = Params()
        params.put("mobile", mCEtPhone.text)
        params.put("vcode", mIEdCode.text)
        params.put("type", 2)
        mContext.postP("app/user/checkCode", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // A null body leads to no navigation, so the user stays on this step.
                if (json != null) {
                    if (json.optInt("isHtt") == 1) {
                        HTTLoginAct.startAct(mContext, mCEtPhone.text, mIEdCode.text)
                    } else {
                        val model = RegParamModel()
                        model.mobile = mCEtPhone.text
                        model.vcode = mIEdCode.text
                        (mContext as RegisterAct).setCurrentItem(1)
                        RxBus.instance().post(4, model)
                    }
                }
            }
        })
    }
}
