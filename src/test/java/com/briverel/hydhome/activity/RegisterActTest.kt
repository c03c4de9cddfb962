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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RegisterActTest : StartTestBase() {

    /** Registration's first step from the login screen: the phone and the SMS code sent to it, then 下一步. */
    private fun firstStep(mobile: String): Pair<LoginAct, RegisterAct> {
        CommonApp.getAccessToken()
        await { !Config.token_access.isNullOrEmpty() }
        val login = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        login.findViewById<TextView>(R.id.mTvRegister).performClick()
        val reg = Robolectric.buildActivity(RegisterAct::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val phone = reg.findViewById<CodeEditText>(R.id.mCEtPhone)
        phone.setText(mobile)
        phone.findViewById<TextView>(briverel.common.R.id.vTvCode).performClick()
        await { server.smsCodes[mobile] != null }
        reg.findViewById<InputEditView>(R.id.mIEdCode).setText(server.smsCodes[mobile])
        reg.findViewById<TextView>(R.id.mTvNext).performClick()
        return login to reg
    }

    /** From the login screen: phone and SMS code, then the password and the privacy prompt; the new user is signed in. */
    @Test
    fun registrationSignsInTheNewUser() {
        val (login, reg) = firstStep("13900000001")
        await { reg.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vVpRegister).currentItem == 1 }

        reg.findViewById<InputEditView>(R.id.mIEtPwd).setText("abc12345")
        reg.findViewById<InputEditView>(R.id.mIEtPwdAgain).setText("abc12345")
        // The agreement is not ticked: 注册 asks first, and 确定 ticks it and goes on.
        reg.findViewById<TextView>(R.id.mTvRegister).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(briverel.common.R.id.vTvRight).performClick()
        await { login.isFinishing }
        assertEquals(true, reg.findViewById<AgreeWidget>(R.id.vWidgetAgree).isAgree())

        assertEquals(true, reg.isFinishing)
        assertEquals("13900000001", CommonApp.getUser()?.mobile)
        assertEquals(CommonApp.getUser()?.id, server.users.values.first { it.get("mobile").asString == "13900000001" }.get("id").asString)
    }

    /** A phone the back end marks isHtt has an account already: registration shows it and signs it in with the code. */
    @Test
    fun isHttPhoneSignsInInstead() {
        val (login, reg) = firstStep("13900000009")
        await { shadowOf(reg).peekNextStartedActivity() != null }

        val htt = Robolectric.buildActivity(HTTLoginAct::class.java, shadowOf(reg).nextStartedActivity).setup().get()
        assertEquals("手机号 13900000009 已有账号，可直接登录", htt.findViewById<TextView>(R.id.vTvContent).text.toString())
        htt.findViewById<TextView>(R.id.vTvOk).performClick()
        await { login.isFinishing }
        assertEquals(true, reg.isFinishing && htt.isFinishing)
        assertEquals("1012", CommonApp.getUser()?.id)
    }
}
