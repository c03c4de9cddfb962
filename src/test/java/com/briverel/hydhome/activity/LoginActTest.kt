package com.briverel.hydhome.activity

import android.widget.TextView
import briverel.common.ui.application.CommonApp
import briverel.common.widget.common.AgreeWidget
import briverel.common.widget.common.CodeEditText
import briverel.common.widget.common.InputEditView
import com.briverel.base.Config
import com.briverel.hydhome.R
import com.briverel.hydhome.StartTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Bundle
import android.view.View
import com.briverel.hydhome.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActTest : StartTestBase() {

    @Before
    fun token() {
        CommonApp.getAccessToken()
        await { !Config.token_access.isNullOrEmpty() }
    }

    private fun loginByPassword(act: LoginAct, mobile: String, password: String) {
        act.findViewById<TextView>(R.id.mTvChange).performClick()   // SMS mode is the default
        act.findViewById<InputEditView>(R.id.mIEtPhone).setText(mobile)
        act.findViewById<InputEditView>(R.id.mIEtPwd).setText(password)
        act.findViewById<AgreeWidget>(R.id.vWidgetAgree).setIvSelected()
        act.findViewById<TextView>(R.id.mTvLogin).performClick()
    }

    @Test
    fun passwordLoginSignsInTheSeededUser() {
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        loginByPassword(act, "13800000001", "pass1111")
        await { act.isFinishing }
        assertTrue(Config.isLogin)
        assertEquals("1001", CommonApp.getUser()?.id)
    }

    @Test
    fun smsCodeLoginUsesTheCodeTheServerSent() {
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        val phone = act.findViewById<CodeEditText>(R.id.mCEtPhone)
        phone.setText("13800000002")
        phone.findViewById<TextView>(briverel.common.R.id.vTvCode).performClick()
        await { server.smsCodes["13800000002"] != null }
        act.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes["13800000002"])
        act.findViewById<AgreeWidget>(R.id.vWidgetAgree).setIvSelected()
        act.findViewById<TextView>(R.id.mTvLogin).performClick()
        await { act.isFinishing }
        assertEquals("1002", CommonApp.getUser()?.id)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        loginByPassword(act, "13800000001", "wrong111")
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(Config.isLogin)
        assertFalse(act.isFinishing)
    }

    /**
     * WeChat from its button: the OpenSDK asks WeChat (not on this device, so a toast says so), and
     * WeChat's answer, sent through the SDK's own channel, reaches WXEntryActivity, whose code
     * signs a bound user in or asks an unbound one to bind a phone.
     */
    @Test
    fun weChatSignIn() {
        server.users["1003"]!!.addProperty("unionid", "ucode9")
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        act.findViewById<AgreeWidget>(R.id.vWidgetAgree).setIvSelected()
        act.findViewById<View>(R.id.mIvWx).performClick()
        await { ShadowToast.getTextOfLatestToast() == "未安装微信" }
        weChatAnswers(act, "code1")
        await { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(BindPhoneAct::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertFalse(Config.isLogin)
        weChatAnswers(act, "code9")
        await { act.isFinishing }
        assertEquals("1003", CommonApp.getUser()?.id)
    }

    /** WeChat's answer to the sign-in request, as WeChat sends it to the app's WXEntryActivity. */
    private fun weChatAnswers(act: LoginAct, code: String) {
        val resp = SendAuth.Resp().apply { this.code = code; errCode = BaseResp.ErrCode.ERR_OK }
        MMessageActV2.send(act, MMessageActV2.Args().apply {
            targetPkgName = act.packageName
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        assertTrue(entry.isFinishing)
    }
}
