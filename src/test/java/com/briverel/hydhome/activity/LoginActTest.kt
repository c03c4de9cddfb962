/*
 * Drives LoginAct and the screens it opens (BindPhoneAct, ForgetPwdAct, SetPwdAct,
 * WXEntryActivity) against the stub, checking who ends up signed in. StartTestBase's @Before runs
 * first and starts the stub, then token() fetches the app's access token for the requests below.
 * Helpers fill the shared steps: loginByPassword switches to password mode, sendCode has the stub
 * issue an SMS code that tests read back from server.smsCodes, tap waits past the click guard and
 * weChatAnswers replays WeChat's reply. Server replies are awaited, while checks made on the
 * screen itself show their toast at once.
 */
package com.briverel.hydhome.activity

import android.widget.TextView
import briverel.common.ui.application.CommonApp
import briverel.common.utils.LoginHelper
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
import android.os.Looper
import java.time.Duration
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
        // getAccessToken returns before the token arrives, so the wait ends only once
        // Config.token_access is filled.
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
        // The login screen finishing is the sign that login succeeded.
        await { act.isFinishing }
        assertTrue(Config.isLogin)
        assertEquals("1001", CommonApp.getUser()?.id)
    }

    @Test
    fun smsCodeLoginUsesTheCodeTheServerSent() {
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        val phone = act.findViewById<CodeEditText>(R.id.mCEtPhone)
        phone.setText("13800000002")
        // vTvCode is the send-code button inside the CodeEditText; the stub records the code it
        // sends under the mobile.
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
        // The refusal comes from the stub, so its toast is awaited.
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(Config.isLogin)
        // A failed login leaves the user signed out and the screen open.
        assertFalse(act.isFinishing)
    }

    /**
     * WeChat from its button: the OpenSDK asks WeChat (not on this device, so a toast says so), and
     * WeChat's answer, sent through the SDK's own channel, reaches WXEntryActivity. A WeChat bound to
     * no account is bound to a phone (BindPhoneAct), which signs that phone's user in; afterwards the
     * same WeChat signs in directly.
     */
    @Test
    fun weChatSignInBindsAPhoneOnce() {
        val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        act.findViewById<AgreeWidget>(R.id.vWidgetAgree).setIvSelected()
        act.findViewById<View>(R.id.mIvWx).performClick()
        // WeChat is not installed under Robolectric, so the app reports that; the test then plays
        // WeChat's answer itself.
        await { ShadowToast.getTextOfLatestToast() == "未安装微信" }
        weChatAnswers(act, "code1")
        // An unbound WeChat makes act start another screen; peek leaves that intent for
        // nextStartedActivity below.
        await { shadowOf(act).peekNextStartedActivity() != null }
        val bind = Robolectric.buildActivity(BindPhoneAct::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // Binding has not happened yet, so nobody is signed in.
        assertFalse(Config.isLogin)
        sendCode(bind.findViewById(R.id.mCEtPhone), "13800000005")
        bind.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes["13800000005"])
        bind.findViewById<View>(R.id.mTvSure).performClick()
        // Binding signs in 13800000005's user, 1005, and closes both the bind screen and the login
        // screen.
        await { act.isFinishing }
        assertTrue(bind.isFinishing)
        assertEquals("1005", CommonApp.getUser()?.id)

        // After logout, the same code now maps to a bound account, so the second LoginAct finishes
        // without a bind screen.
        LoginHelper.get().logout()
        val again = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        weChatAnswers(again, "code1")
        await { again.isFinishing }
        assertEquals("1005", CommonApp.getUser()?.id)
    }

    /** 忘记密码: empty fields, a mismatch and a wrong code are refused; then the new password signs in and the old one no longer. */
    @Test
    fun forgottenPasswordIsReplaced() {
        val login = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        login.findViewById<View>(R.id.mTvForget).performClick()
        val act = Robolectric.buildActivity(ForgetPwdAct::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val sure = act.findViewById<View>(R.id.mTvSure)
        // Empty fields are refused on the screen itself, so the toast is read at once.
        tap(sure)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        sendCode(act.findViewById(R.id.mCEtPhone), "13800000002")
        // Appending 9 makes the code wrong while the phone and a sent code stay in place.
        act.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes["13800000002"] + "9")
        act.findViewById<InputEditView>(R.id.mIEtPwd).setText("new12345")
        act.findViewById<InputEditView>(R.id.mIEtPwdAgain).setText("new12346")
        // Mismatched passwords are refused before any request, so this toast is also read right
        // away.
        tap(sure)
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast())
        act.findViewById<InputEditView>(R.id.mIEtPwdAgain).setText("new12345")
        tap(sure)
        // Only the stub knows the code is wrong, so this refusal is awaited.
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        act.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes["13800000002"])
        tap(sure)
        // The reset is accepted, and the stub now holds new12345 for user 1002.
        await { act.isFinishing }

        // The login screen opened at the start is reused; the old password pass2222 must now fail.
        loginByPassword(login, "13800000002", "pass2222")
        await { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        login.findViewById<InputEditView>(R.id.mIEtPwd).setText("new12345")
        // tap rather than performClick, because loginByPassword clicked mTvLogin within the guard
        // time.
        tap(login.findViewById(R.id.mTvLogin))
        await { login.isFinishing }
        assertEquals("1002", CommonApp.getUser()?.id)
    }

    /** A user with no password signs in by SMS code, sets one (SetPwdAct) and only then is signed in. */
    @Test
    fun firstPasswordFinishesTheSmsSignIn() {
        val login = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        sendCode(login.findViewById(R.id.mCEtPhone), "13800000011")
        login.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes["13800000011"])
        login.findViewById<AgreeWidget>(R.id.vWidgetAgree).setIvSelected()
        login.findViewById<TextView>(R.id.mTvLogin).performClick()
        // SetPwdAct opens instead of the login finishing, because user 1011 has no password yet.
        await { shadowOf(login).peekNextStartedActivity() != null }
        val act = Robolectric.buildActivity(SetPwdAct::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertFalse(Config.isLogin)
        assertEquals("手机号：13800000011", act.findViewById<TextView>(R.id.mTvPhone).text.toString())
        act.findViewById<InputEditView>(R.id.mIEtPwd).setText("abc12345")
        act.findViewById<InputEditView>(R.id.mIEtPwdAgain).setText("abc12345")
        act.findViewById<View>(R.id.mTvSure).performClick()
        await { login.isFinishing }
        assertTrue(act.isFinishing)
        assertEquals("1011", CommonApp.getUser()?.id)
        // The stub's user record marks isPwd as 1 once the password is set.
        assertEquals(1, server.users["1011"]!!.get("isPwd").asInt)
    }

    /** A tap past the buttons' double-tap guard (500 ms). */
    private fun tap(view: View) {
        // Moves the looper clock 600 ms on, past the 500 ms guard, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** Types the phone into a code field and has the stand-in send it a code. */
    private fun sendCode(field: CodeEditText, mobile: String) {
        field.setText(mobile)
        field.findViewById<TextView>(briverel.common.R.id.vTvCode).performClick()
        // Waits until the stub has recorded a code for this mobile.
        await { server.smsCodes[mobile] != null }
    }

    /** WeChat's answer to the sign-in request, as WeChat sends it to the app's WXEntryActivity. */
    private fun weChatAnswers(act: LoginAct, code: String) {
        // A reply with ERR_OK and the given code is a successful WeChat authorization.
        val resp = SendAuth.Resp().apply { this.code = code; errCode = BaseResp.ErrCode.ERR_OK }
        // MMessageActV2 sends the reply to this app's package the way WeChat would, as an activity
        // start the test turns into WXEntryActivity.
        MMessageActV2.send(act, MMessageActV2.Args().apply {
            targetPkgName = act.packageName
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // WXEntryActivity handles the answer during setup and finishes at once.
        assertTrue(entry.isFinishing)
    }
}
