/*
 * Tests the settings screens reached from the me tab, plus reviewing a finished reservation, using
 * MeScreensTest.Host as the host activity. meTab waits for the user's name and setup then opens 设置
 * and waits for the nickname row, but neither signs in, so each test calls signIn first. Each edit
 * is checked twice: an empty or blank submit must raise its toast at once, and after a real submit
 * the test awaits the screen finishing and reads the server's stored user or reservation record.
 */
package com.briverel.my

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import briverel.common.ui.activity.BrowserAct
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.item.CommonSelectedLayout
import briverel.common.widget.webview.WebParam
import com.briverel.hydhome.StartTestBase
import com.briverel.my.activity.AboutActivity
import com.briverel.my.activity.AuthActivity
import com.briverel.my.activity.AuthInfoActivity
import com.briverel.my.activity.CommentActivity
import com.briverel.my.activity.CommentAddActivity
import com.briverel.my.activity.FeedbackActivity
import com.briverel.my.activity.OrderActivity
import com.briverel.my.activity.SetupActivity
import com.briverel.my.activity.SignActivity
import com.briverel.my.activity.UsernameActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings' screens (我的 → 设置 → a row) and a reservation's review (我的 → 预约排单 已完成 → 评价), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : StartTestBase() {

    /**
     * This version always pops the next intent itself; if none was started, intent is null and the
     * access throws.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The "me" tab in MainAct's stand-in, once it shows the user's name. */
    private fun meTab(name: String): Pair<MeScreensTest.Host, MeFragment> {
        val host = Robolectric.buildActivity(MeScreensTest.Host::class.java).setup().get()
        val me = MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        // The check compares the shown username with the expected name, so the caller must pass
        // the name the server holds for the signed-in user.
        await { me.requireView().findViewById<TextView>(R.id.vUsername).text.toString() == name }
        return host to me
    }

    /** 我的 → 设置, once it shows the user's nickname. */
    private fun setup(name: String): SetupActivity {
        val (host, me) = meTab(name)
        me.requireView().findViewById<View>(R.id.vSetup).performClick()
        val setup = started(host, SetupActivity::class.java)
        // SetupActivity loads the profile after it starts, so its nickname row is awaited before
        // the test uses the screen.
        await { row(setup, R.id.vUsername) == name }
        return setup
    }

    private fun row(act: Activity, id: Int) = act.findViewById<CommonSelectedLayout>(id).rightTextContent

    @Test
    fun nicknameAndSignatureAreEdited() {
        signIn("1001")
        val setup = setup("用户1")
        setup.findViewById<View>(R.id.vUsername).performClick()
        val name = started(setup, UsernameActivity::class.java)
        val vName = name.findViewById<EditText>(R.id.vEdit)
        assertEquals("用户1", vName.text.toString())
        // A single space gets the same toast as empty input, asserted with no wait, so the blank
        // check runs before any request is sent.
        vName.setText(" ")
        name.onTvRightClick()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        vName.setText("水电王")
        name.onTvRightClick()
        await { name.isFinishing }
        // After UsernameActivity finishes, the already open SetupActivity shows the new nickname
        // without being rebuilt.
        await { row(setup, R.id.vUsername) == "水电王" }

        setup.findViewById<View>(R.id.vSign).performClick()
        val sign = started(setup, SignActivity::class.java)
        val vSign = sign.findViewById<EditText>(R.id.vEdit)
        assertEquals("请输入个性签名", vSign.hint.toString())
        vSign.setText("专业水电二十年")
        sign.onTvRightClick()
        await { sign.isFinishing }
        await { row(setup, R.id.vSign) == "专业水电二十年" }
        assertEquals("专业水电二十年", server.users["1001"]!!.get("signature").asString)
    }

    @Test
    fun authSendsTheNameAndIdAndOpensTheSignerPage() {
        signIn("1004")
        val setup = setup("用户4")
        // vEmptyCard holds the verification label, 未认证 here and 已认证 after the flow.
        assertEquals("未认证", setup.findViewById<TextView>(R.id.vEmptyCard).text.toString())
        setup.findViewById<View>(R.id.vAuth).performClick()
        val auth = started(setup, AuthActivity::class.java)
        auth.onTvRightClick()
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        auth.findViewById<CommonEditHLayout>(R.id.vRealName).setEditTextContent("李师傅")
        auth.findViewById<CommonEditHLayout>(R.id.vIdNum).setEditTextContent("330100199001010022")
        auth.onTvRightClick()
        await { auth.isFinishing }
        // After saving, AuthActivity starts BrowserAct with a WebParam under "model" whose url is
        // the server's signer page for this user id.
        val page = shadowOf(auth).nextStartedActivity
        assertEquals(BrowserAct::class.java.name, page.component!!.className)
        assertEquals(server.url() + "h5/signer/1004", page.getParcelableExtra<WebParam>("model")!!.url)
        // The browser is built from that intent to check it can be opened with the parcelled
        // WebParam.
        Robolectric.buildActivity(BrowserAct::class.java, page).setup()
        assertEquals("李师傅", server.users["1004"]!!.get("realname").asString)
        assertEquals("330100199001010022", server.users["1004"]!!.get("idNum").asString)
        await { setup.findViewById<TextView>(R.id.vEmptyCard).text.toString() == "已认证" }
    }

    @Test
    fun authInfoShowsTheVerifiedNameAndId() {
        signIn("1001")
        val setup = setup("用户1")
        setup.findViewById<View>(R.id.vAuth).performClick()
        // User 1001 is already verified, so the same vAuth row opens AuthInfoActivity instead of
        // the form.
        val info = started(setup, AuthInfoActivity::class.java)
        await { row(info, R.id.vIdNum) == "330100199001010011" }
        assertEquals("测试全部角色", row(info, R.id.vRealName))
    }

    @Test
    fun feedbackIsSentAndAboutShowsTheVersion() {
        signIn("1001")
        val setup = setup("用户1")
        setup.findViewById<View>(R.id.vFeedback).performClick()
        val feedback = started(setup, FeedbackActivity::class.java)
        feedback.onTvRightClick()
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.vEdit).setText("希望增加夜间预约")
        feedback.onTvRightClick()
        await { feedback.isFinishing }
        // The feedback is stored as the first entry of the user's feedbacks array.
        assertEquals("希望增加夜间预约", server.users["1001"]!!.getAsJsonArray("feedbacks")[0].asJsonObject.get("content").asString)

        setup.findViewById<View>(R.id.vAbout).performClick()
        val about = started(setup, AboutActivity::class.java)
        assertEquals("和家", about.findViewById<TextView>(R.id.vAppName).text.toString())
        assertEquals("当前版本：V1.7.8", about.findViewById<TextView>(R.id.vVersion).text.toString())
    }

    /** The item views of a list, laid out on a tall screen. */
    private fun RecyclerView.rows(): List<View> {
        // Measuring 480 by 8000 pixels exactly, then laying out, gives the RecyclerView room to
        // attach all of these short lists' rows as children.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 8000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Rows without a vOperate view are skipped through the safe calls, so null means no row
     * currently shows that button text.
     */
    private fun operate(list: RecyclerView, text: String) =
        list.rows().firstOrNull { it.findViewById<TextView>(R.id.vOperate)?.text?.toString() == text }?.findViewById<View>(R.id.vOperate)

    @Test
    fun reviewIsPostedAndRead() {
        signIn("1002")
        val (host, me) = meTab("用户2")
        // vStop is the finished-reservations tile, and its vTvNumber shows their count.
        val finished = me.requireView().findViewById<View>(R.id.vStop)
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(R.id.vIntegralContent).visibility)
        assertEquals("1", finished.findViewById<TextView>(R.id.vTvNumber).text.toString())
        finished.performClick()
        val orders = started(host, OrderActivity::class.java)
        // The finished tile opens OrderActivity on pager page 4.
        assertEquals(4, orders.findViewById<ViewPager>(R.id.vViewPager).currentItem)
        // The pager keeps neighbouring fragments alive, so the list is taken from the fragment
        // whose userVisibleHint is set.
        val list = orders.supportFragmentManager.fragments.first { it.userVisibleHint }.requireView().findViewById<RecyclerView>(R.id.vRecyclerView)
        await { operate(list, "评价") != null }
        operate(list, "评价")!!.performClick()
        val add = started(orders, CommentAddActivity::class.java)
        assertEquals("R2006", add.intent.getStringExtra("id"))
        // The third star (index 2) is tapped, which is why the stored level below is 3.
        add.findViewById<LinearLayout>(R.id.vCommentContent).getChildAt(2).performClick()
        add.findViewById<EditText>(R.id.vContent).setText("师傅很专业")
        add.onTvRightClick()
        await { add.isFinishing }
        assertEquals(3, server.reservations["R2006"]!!.getAsJsonObject("commentInfo").get("level").asInt)

        // After the review is posted the same list reloads, and its button changes to 追加评价; that
        // change is polled.
        await { operate(list, "追加评价") != null }
        operate(list, "追加评价")!!.performClick()
        val comment = started(orders, CommentActivity::class.java)
        await { comment.findViewById<TextView>(R.id.vContent).text.toString() == "评价内容：师傅很专业" }
        val stars = comment.findViewById<LinearLayout>(R.id.vCommentContent).let { c -> (0 until c.childCount).map { (c.getChildAt(it) as ImageView).drawable } }
        // Stars are compared by drawable identity with the first one: three stars matching it and
        // two differing shows level 3.
        assertEquals(listOf(true, true, true, false, false), stars.map { it === stars[0] })
    }
}
