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
import com.briverel.base.rxbus.RxBus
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

    /** WeChat's code (bus 35, as WXEntryActivity posts it): a bound WeChat signs in, an unbound one is asked to bind a phone. */
    @Test
    fun weChatSignIn() {
        server.users["1003"]!!.addProperty("unionid", "ucode9")
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        RxBus.instance().post(35, "code1")
        await { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(BindPhoneAct::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertFalse(Config.isLogin)
        RxBus.instance().post(35, "code9")
        await { act.isFinishing }
        assertEquals("1003", CommonApp.getUser()?.id)
    }
}
