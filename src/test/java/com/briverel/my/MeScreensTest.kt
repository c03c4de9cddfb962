/*
 * Tests the me tab and its settings, password, security-code and subsidy review screens against a
 * StubServer, with no base class. Each test gets its own server, HttpProvider is pointed at it,
 * and any token or login is cleared first. Sign-in goes through the real HTTP layer: an
 * RSA-encrypted access token request, then a password login whose UserModel is handed to
 * LoginHelper. Screens are hosted in Host or built from the intent the previous screen started.
 * Results are checked on screen, in toasts, in RxBus events and by asking the server again.
 */
package com.briverel.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import briverel.common.helper.router.RouterHelper
import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.ChangeNetParamConfigurator
import briverel.common.utils.ChangeNetUrlEncryptor
import briverel.common.utils.LoginHelper
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.my.activity.AccountManagerAct
import com.briverel.my.activity.LoginPwdUpdateActivity
import com.briverel.my.activity.OrderActivity
import com.briverel.my.activity.PayPwdSetupActivity
import com.briverel.my.activity.PayPwdUpdateActivity
import com.briverel.my.activity.PwdUpdateActivity
import com.briverel.my.activity.SecurityCodeActivity
import com.briverel.my.activity.SetupActivity
import com.briverel.my.activity.SubsidyExamineInfoActivity
import com.briverel.my.activity.SubsidyInfoActivity
import com.briverel.my.activity.SubsidyReasonActivity
import com.briverel.push.getui.GTPushHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.param.RxHttpPlugins
import stubserver.StubServer

/** The "me" screens against the back-end stand-in, signed in as the app signs in. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = CommonApp::class)
class MeScreensTest {
    /**
     * A fresh server for each test, created in setUp and stopped in tearDown.
     */
    private lateinit var server: StubServer

    /** MainAct's stand-in: an AbsActivity holding the "me" tab. */
    class Host : AbsActivity() {
        /**
         * A plain layout and an empty initView: Host only gives MeFragment a home and gives routed
         * screens an activity to start from.
         */
        override fun getLayoutId() = R.layout.activity_plain
        override fun initView(savedInstanceState: Bundle?) {}
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The server's url goes into the system property HttpProvider takes its server from.
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        // Uses the same param configurator and url encryptor as the ChangeNet classes, with no
        // error handler.
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        HttpProvider.setEncryptor(ChangeNetUrlEncryptor)
        HttpProvider.setErrorHandler(null)
        // Clearing the token and logging out means every test starts signed out, whatever an
        // earlier test left behind.
        Config.token_access = ""
        LoginHelper.get().logout()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the property so no later request goes to the stopped server's url.
        System.clearProperty(HttpProvider.PROP_SERVER)
    }

    private fun await(done: () -> Boolean) {
        // Polls for up to 10 seconds, idling the main looper between checks so posted callbacks
        // run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() runs once more here, so a condition with side effects runs one extra time;
        // fromPwdUpdate deals with that.
        assertTrue("no answer in time", done())
    }

    /** The access token (as SplashAct gets it) and the password sign-in (as the login screen does). */
    private fun signIn(mobile: String, password: String) {
        val par = Params()
        par.setEncrypt("RSA")
        par.put("aesKey", AESHexEncrypt.KEY)
        // The timestamp is in seconds: the milliseconds divided by 1000.
        par.put("timestamp", System.currentTimeMillis() / 1000)
        HttpProvider.getHttp().postP("app/access/getAccessToken", par, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String) {
                Config.token_access = result
            }
        })
        // The login below needs the token, so the test waits for it first.
        await { Config.token_access.isNotEmpty() }
        var user: UserModel? = null
        // The password is sent as StubServer.md5 of the plain text, with type 1.
        HttpProvider.getHttp().postP("app/user/login",
            Params().put("mobile", mobile).put("password", StubServer.md5(password)).put("type", 1),
            object : ReqCallBack<UserModel>() {
                override fun OnSuccess(t: UserModel?) {
                    user = t
                }
            })
        await { user != null }
        LoginHelper.get().intoLogin(user)
    }

    /** The answer code of a password sign-in: 200 when it signs in. */
    private fun loginCode(mobile: String, password: String): Int {
        // code stays 0 until a callback runs. Success sets 200 and failure sets the server's code,
        // for example 12120 for the refused passwords below.
        var code = 0
        HttpProvider.getHttp().postP("app/user/login",
            Params().put("mobile", mobile).put("password", StubServer.md5(password)).put("type", 1),
            object : ReqCallBack<UserModel>() {
                override fun OnSuccess(t: UserModel?) {
                    code = 200
                }

                override fun OnFailed(failed: Int) {
                    code = failed
                }
            })
        await { code != 0 }
        return code
    }

    private fun meTab(): Pair<Host, MeFragment> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val me = MeFragment()
        // commitNow makes the fragment's view exist at once; this version does not wait for the
        // user's name, so each test waits itself.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        return host to me
    }

    /**
     * Throws when the view has no such TextView.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A tile's count is its vTvNumber.
     */
    private fun number(me: MeFragment, id: Int) = me.requireView().findViewById<View>(id).text(R.id.vTvNumber)

    @Test
    fun meTabShowsTheProfileAndSignsInOncePerDay() {
        signIn("13800000001", "pass1111")
        // Assigns order 5001 to user 1001 so the 待接单 tile counts one.
        server.orders["5001"]!!.addProperty("servicePerson", "1001")
        val (host, me) = meTab()
        await { me.requireView().text(R.id.vUsername) == "用户1" }
        // 我的订单's first tile is the order list's 待接单 tab, and counts what that tab holds
        assertEquals("待接单", me.requireView().findViewById<View>(R.id.vOrdering).text(R.id.vTvTitle))
        assertEquals("1", number(me, R.id.vOrdering))
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(R.id.vOrderContent).visibility)
        assertEquals(View.GONE, me.requireView().findViewById<View>(R.id.vCommissionerAdd).visibility)

        me.requireView().findViewById<View>(R.id.vSign).performClick()
        await { host.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = host.supportFragmentManager.fragments.first { it is DialogFragment }
        // The first sign-in of the day sets isSignin to 1 on the server, and the points then show
        // 13.0.
        assertEquals("已连续签到1天", dialog.requireView().text(R.id.vSignDays))
        assertEquals("1", server.users["1001"]!!.get("isSignin").asString)
        await { me.requireView().text(R.id.vIntegral) == "13.0" }

        me.requireView().findViewById<View>(R.id.vSign).performClick()
        // A second tap on the same day is refused with a toast.
        await { ShadowToast.getTextOfLatestToast() == "今日已签到" }
    }

    @Test
    fun loggedOutTapAsksForLoginAndOpensNothing() {
        val (host, me) = meTab()
        val events = mutableListOf<Any?>()
        // The tap while logged out should post 1 on event 2 and start no activity.
        RxBus.instance().registerRxBus(host, 2) { it: Any? -> events.add(it) }
        me.requireView().findViewById<View>(R.id.vSetup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(1), events)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun setupShowsTheUserAndLogsOut() {
        signIn("13800000003", "pass3333")
        // The token is kept to check that logout removes it from the server.
        val token = Config.token
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val events = mutableListOf<Any?>()
        // A separate Host listens for event 21, which logging out is expected to post.
        RxBus.instance().registerRxBus(Robolectric.buildActivity(Host::class.java).setup().get(), 21) { it: Any? -> events.add(it) }
        await { setup.findViewById<View>(R.id.vUsername).text(briverel.common.R.id.vTvContent) == "用户3" }
        assertEquals("审核中", setup.findViewById<View>(android.R.id.content).text(R.id.vEmptyCard))
        // Each service area is followed by a newline, the last one too.
        assertEquals("浙江省杭州市\n浙江省宁波市\n", setup.findViewById<View>(android.R.id.content).text(R.id.vArea))

        setup.findViewById<View>(R.id.vLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(briverel.common.R.id.vTvRight).performClick()
        await { events.isNotEmpty() }
        assertFalse(server.userTokens.containsKey(token))
        assertTrue(setup.isFinishing)
    }

    /** The screen that row [row] of 修改密码 opens, reached from the settings. */
    private fun <T : Activity> fromPwdUpdate(row: Int, type: Class<T>): T {
        // Settings, then 修改密码, then the row; each screen is built from the intent the one before
        // it started.
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        setup.findViewById<View>(R.id.vPwdUpdate).performClick()
        val pwd = Robolectric.buildActivity(PwdUpdateActivity::class.java, shadowOf(setup).nextStartedActivity).setup().get()
        // the pay-password row waits for the user's details
        await { pwd.findViewById<View>(row).performClick(); shadowOf(pwd).peekNextStartedActivity() != null }
        val intent = shadowOf(pwd).nextStartedActivity
        shadowOf(pwd).clearNextStartedActivities()   // await's last check taps once more: drop that start
        // Checks that the row opened the expected form before building it.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Sets each given EditText by id; a later call changes only the ids it names.
     */
    private fun Activity.fill(vararg fields: Pair<Int, String>) = fields.forEach { findViewById<EditText>(it.first).setText(it.second) }

    @Test
    fun loginPasswordChangeChecksTheOldOneAndSignsInWithTheNew() {
        signIn("13800000002", "pass2222")
        val form = fromPwdUpdate(R.id.vLoginPwd, LoginPwdUpdateActivity::class.java)
        form.fill(R.id.vOldPwd to "wrong2222", R.id.vPwd to "newpass22", R.id.vPwdAgain to "newpass22")
        form.onTvRightClick()
        await { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        form.fill(R.id.vOldPwd to "pass2222")
        form.onTvRightClick()
        await { form.isFinishing }
        // The old password now gets 12120 and the new one signs in.
        assertEquals(12120, loginCode("13800000002", "pass2222"))
        assertEquals(200, loginCode("13800000002", "newpass22"))
    }

    @Test
    fun payPasswordFormsStopAtThePresentersKey() {
        signIn("13800000002", "pass2222")
        val setupForm = fromPwdUpdate(R.id.vPayPwd, PayPwdSetupActivity::class.java)
        setupForm.fill(R.id.vPwd to "123456", R.id.vPwdAgain to "123456")
        setupForm.onTvRightClick()
        await { ShadowToast.getTextOfLatestToast() == "支付密码无法加密，暂不能设置" }

        // Signs in as another user within the same test, since setUp runs only once per test.
        signIn("13800000001", "pass1111")
        val update = fromPwdUpdate(R.id.vPayPwd, PayPwdUpdateActivity::class.java)
        update.findViewById<View>(R.id.vCodeSend).performClick()
        await { ShadowToast.getTextOfLatestToast() == "验证码已发送!" }
        update.fill(R.id.vCode to server.smsCodes["13800000001"]!!, R.id.vPwd to "123456", R.id.vPwdAgain to "123456")
        update.onTvRightClick()
        await { ShadowToast.getTextOfLatestToast() == "支付密码无法加密，暂不能修改" }
    }

    @Test
    fun closedAccountIsSignedOutAndCanNotSignInAgain() {
        signIn("13800000003", "pass3333")
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val events = mutableListOf<Any?>()
        RxBus.instance().registerRxBus(Robolectric.buildActivity(Host::class.java).setup().get(), 21) { it: Any? -> events.add(it) }
        setup.findViewById<View>(R.id.vYsManager).performClick()
        val manager = Robolectric.buildActivity(AccountManagerAct::class.java, shadowOf(setup).nextStartedActivity).setup().get()
        manager.findViewById<View>(R.id.vAccountLoginOut).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(briverel.common.R.id.vTvRight).performClick()
        // Closing the account posts event 21 and closes the screen; the server then refuses the
        // old password with 12120.
        await { events.isNotEmpty() }
        assertTrue(manager.isFinishing)
        assertEquals(12120, loginCode("13800000003", "pass3333"))
    }

    /** Picks row [row] of the bottom sheet shown under [tag]. */
    private fun pick(act: SetupActivity, tag: String, row: Int) {
        // Idles so the sheet fragment is attached; the row index counts the children of
        // vLlyContent, and row 1 is the off choice in both sheets here.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = act.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        sheet.findViewById<LinearLayout>(briverel.common.R.id.vLlyContent).getChildAt(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setupTurnsPushAndPersonalisationOff() {
        signIn("13800000001", "pass1111")
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        // Push is switched on first so that turning it off is a real change.
        GTPushHelper.getInstance().turnOnPush(setup)
        setup.findViewById<View>(R.id.vPush).performClick()
        pick(setup, "vPush", 1)
        assertFalse(GTPushHelper.getInstance().isPushTurnedOn(setup))
        assertEquals("关闭", setup.findViewById<View>(R.id.vPush).text(briverel.common.R.id.vTvContent))

        setup.findViewById<View>(R.id.vGxh).performClick()
        pick(setup, "isGxh", 1)
        // gxh 1 in the cache marks personalisation as off; a new SetupActivity reads it back and
        // shows 关闭.
        assertEquals(1, CacheHelper.getVar().getInt("gxh", 0))
        val again = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        assertEquals("关闭", again.findViewById<View>(R.id.vGxh).text(briverel.common.R.id.vTvContent))
    }

    @Test
    fun securityCodeCountsEachQueryAndAnUnknownCodeShowsEmpty() {
        signIn("13800000001", "pass1111")
        val open = { code: String ->
            Robolectric.buildActivity(SecurityCodeActivity::class.java,
                Intent().putExtra("keyword", code)).setup().get().findViewById<View>(android.R.id.content)
        }
        open("123456789012")
        // The same code is queried twice and the count shows 2, so each query is counted.
        val page = open("123456789012")
        await { page.text(R.id.vCheckNumber) == "2" }
        assertEquals("示例水暖店", page.text(R.id.vName))

        // A 21-digit code shows the content but not the user section.
        val long = open("123456789012345678901")
        await { long.findViewById<View>(R.id.vContent).visibility == View.VISIBLE }
        assertEquals(View.GONE, long.findViewById<View>(R.id.vUsernameContent).visibility)

        // An unknown code shows the empty view.
        val none = open("000")
        await { none.findViewById<View>(R.id.vEmptyContent).visibility == View.VISIBLE }
    }

    private fun examine(id: String): SubsidyExamineInfoActivity {
        // Opens the review screen with type 0, waits for the applicant's name, then opens the
        // review dialog.
        val act = Robolectric.buildActivity(SubsidyExamineInfoActivity::class.java,
            Intent().putExtra("id", id).putExtra("type", 0)).setup().get()
        await { act.findViewById<View>(R.id.vName).text(briverel.common.R.id.vTvContent) == "用户1" }
        act.findViewById<View>(R.id.vExamine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return act
    }

    /** The subsidy as the back end now holds it. */
    private fun stubSubsidy(id: String): JSONObject {
        var out: JSONObject? = null
        // Asks the server for the subsidy's current details, so that status changes can be checked
        // after a screen acts.
        HttpProvider.getHttp().postP("app/moneySubsidyExamine/getExamineDetails", Params().put("id", id),
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(t: JSONObject?) {
                    out = t
                }
            })
        await { out != null }
        return out!!
    }

    /**
     * The first attached DialogFragment is the review dialog.
     */
    private fun dialogOf(act: SubsidyExamineInfoActivity) =
        act.supportFragmentManager.fragments.first { it is DialogFragment }.requireView()

    @Test
    fun examinePassesWhenTheDealerMatchesTheWorkOrder() {
        signIn("13800000004", "pass4444")
        val act = examine("S1004")
        dialogOf(act).findViewById<View>(R.id.vConfirm).performClick()
        await { act.isFinishing }
        // A passed subsidy has status 3.
        assertEquals(3, stubSubsidy("S1004").getInt("status"))
    }

    /** Not pass chosen and the dialog cancelled: the dialog opened again passes, as it shows. */
    @Test
    fun examineOpenedAgainAfterACancelledRejectPasses() {
        signIn("13800000004", "pass4444")
        val act = examine("S1004")
        dialogOf(act).findViewById<View>(R.id.vUnPass).performClick()
        // After choosing not-pass, cancelling, and reopening the dialog, confirming passes, since
        // the dialog shows pass again.
        dialogOf(act).findViewById<View>(R.id.vCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        act.findViewById<View>(R.id.vExamine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialogOf(act).findViewById<View>(R.id.vConfirm).performClick()
        await { act.isFinishing }
        assertEquals(3, stubSubsidy("S1004").getInt("status"))
    }

    @Test
    fun examinePassIsRefusedWhenTheDealerDiffers() {
        signIn("13800000004", "pass4444")
        val act = examine("S1002")
        dialogOf(act).findViewById<View>(R.id.vConfirm).performClick()
        await { ShadowToast.getTextOfLatestToast() == "经销商名称与工单不一致，请核实" }
        // When the dealer names differ, the status stays 1 and the screen stays open.
        assertEquals(1, stubSubsidy("S1002").getInt("status"))
        assertFalse(act.isFinishing)
    }

    @Test
    fun rejectTakesTheReasonFromTheReasonScreen() {
        signIn("13800000004", "pass4444")
        val act = examine("S1001")
        val dialog = dialogOf(act)
        dialog.findViewById<View>(R.id.vUnPass).performClick()
        // Not-pass opens SubsidyReasonActivity; the reason confirmed there fills the dialog's
        // vReason.
        val started = shadowOf(act).nextStartedActivity
        assertEquals(SubsidyReasonActivity::class.java.name, started.component!!.className)
        val reason = Robolectric.buildActivity(SubsidyReasonActivity::class.java, started).setup().get()
        reason.findViewById<TextView>(R.id.vReason).text = "照片模糊"
        reason.findViewById<View>(R.id.vConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("照片模糊", dialog.text(R.id.vReason))
        dialog.findViewById<View>(R.id.vConfirm).performClick()
        await { act.isFinishing }
        // A rejected subsidy has status 2 and keeps the reason as reviewInfo.
        assertEquals(2, stubSubsidy("S1001").getInt("status"))
        assertEquals("照片模糊", stubSubsidy("S1001").getString("reviewInfo"))
    }

    @Test
    fun subsidyUnderReviewIsWithdrawn() {
        signIn("13800000001", "pass1111")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Page 1 opens the detail as under review, which offers 撤回补贴申请.
        RouterHelper.buildApplySubsidyList(host, "S1001", 1)
        val act = Robolectric.buildActivity(SubsidyInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        await { act.findViewById<View>(R.id.vName).text(briverel.common.R.id.vTvContent) == "用户1" }
        assertEquals("撤回补贴申请", act.findViewById<View>(android.R.id.content).text(R.id.vSubmit))
        act.findViewById<View>(R.id.vSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        act.supportFragmentManager.fragments.first { it is DialogFragment }.requireView()
            .findViewById<View>(R.id.vConfirm).performClick()
        await { act.isFinishing }
        // back to 待申请, to apply for again
        assertEquals(0, stubSubsidy("S1001").getInt("status"))
    }

    @Test
    fun waitingReservationIsCancelledFromItsTab() {
        signIn("13800000002", "pass2222")
        val (host, me) = meTab()
        await { me.requireView().text(R.id.vUsername) == "用户2" }
        me.requireView().findViewById<View>(R.id.vDeliver).performClick()
        val orders = Robolectric.buildActivity(OrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = orders.supportFragmentManager.fragments.first { it.userVisibleHint }
        val list = page.requireView().findViewById<RecyclerView>(R.id.vRecyclerView)
        // Measured again on each call; only the rows that have vOperate are returned.
        val rows = {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.vOperate) }
        }
        await { rows().size == 1 }
        assertEquals("取消订单", rows()[0].text.toString())
        rows()[0].performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(briverel.common.R.id.vTvRight).performClick()
        await { rows().isEmpty() }
        // On the server, R2007's orderStatus becomes 已取消.
        assertEquals("已取消", server.reservations["R2007"]!!.get("orderStatus").asString)
    }
}
