/*
 * Checks MainAct's bottom bar for the signed-in user's role and the re-login that event 21
 * triggers. signedIn gets an access token, logs in through HttpProvider directly and hands the
 * returned UserModel to LoginHelper, so MainAct starts already signed in; tabs reads the titles
 * from the bar's adapter.
 */
package com.briverel.hydhome.activity

import briverel.common.ui.application.CommonApp
import briverel.common.widget.common.BottomBarWidget
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.hydhome.R
import com.briverel.hydhome.StartTestBase
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActTest : StartTestBase() {

    /**
     * The adapter's data fills after MainAct's setup, so the tests wait for a non-empty list
     * before comparing.
     */
    private fun tabs(act: MainAct) = act.findViewById<BottomBarWidget>(R.id.vWidgetTab).mBottomBarAdapter.datas.map { it.title }

    private fun signedIn(mobile: String, password: String) {
        CommonApp.getAccessToken()
        await { !Config.token_access.isNullOrEmpty() }
        var user: UserModel? = null
        com.briverel.base.https.HttpProvider.getHttp().postP("app/user/login",
            com.briverel.base.https.Params().put("mobile", mobile).put("type", 1)
                .put("password", stubserver.StubServer.md5(password)),
            object : com.briverel.base.https.ReqCallBack<UserModel>() {
                override fun OnSuccess(t: UserModel) { user = t }
            })
        await { user != null }
        // intoLogin records the user without opening LoginAct.
        LoginHelper.get().intoLogin(user)
    }

    /** Tabs follow the role: a role-2 user gets 订单 and starts on it. */
    @Test
    fun tabsByRole() {
        signedIn("13800000002", "pass2222")
        val act = Robolectric.buildActivity(MainAct::class.java).setup().get()
        await { tabs(act).isNotEmpty() }
        // 13800000002 is the role-2 user; index 0 means the bar starts on 订单.
        assertEquals(listOf("订单", "预约", "消息", "我的"), tabs(act))
        assertEquals(0, act.findViewById<BottomBarWidget>(R.id.vWidgetTab).mBottomBarAdapter.index)
    }

    /** Event 21 (the user's token is no longer known) logs out, rebuilds the bar and opens the login screen. */
    @Test
    fun event21ForcesReLogin() {
        signedIn("13800000001", "pass1111")
        val act = Robolectric.buildActivity(MainAct::class.java).setup().get()
        await { tabs(act).isNotEmpty() }
        // Posts event 21 with payload 0 on com.briverel.base's bus, as the HTTP error handler
        // does.
        RxBus.instance().post(21, 0)
        await { shadowOf(act).peekNextStartedActivity()?.component?.className == LoginAct::class.java.name }
        assertFalse(Config.isLogin)
        // After logout the bar is rebuilt to the signed-out set, led by 财富.
        assertEquals(listOf("财富", "预约", "消息", "我的"), tabs(act))
    }
}
