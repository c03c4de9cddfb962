/*
 * Checks the dealer's points screens against the `server` fixture, signed in as 1010 with token
 * "dealer". Activities are built directly from intents that carry their type extras. Bare
 * fragments are placed in a plain AppCompatActivity by host. texts lays out a root at 720×1280 and
 * collects the visible TextView text, and tests poll it with await until the expected data has
 * loaded. dialogText reads the latest dialog in the same way. Counts are traced from the fixture's
 * balance of 500: exchanging 200 leaves 300, and asking for 600 fails.
 */
package com.velmerex.other

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import briverel.common.utils.ChangeNetParamConfigurator
import com.velmerex.other.activity.JfCountAct
import com.velmerex.other.activity.JfDetailAct
import com.velmerex.other.activity.VipJfDetailAct
import com.velmerex.other.adapter.JfCountAdapter
import com.velmerex.other.activity.ExchangeAct
import com.velmerex.other.fragment.ExchangeJfFra
import com.velmerex.other.fragment.JxsJfExchangeEntryFra
import com.velmerex.other.fragment.JxsMineFra
import androidx.fragment.app.Fragment
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import com.velmerex.other.widget.WorkAreaPopup
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import rxhttp.wrapper.param.RxHttpPlugins
import com.briverel.hydhome.StartTestBase

/** The dealer's points screens against the back-end stand-in, signed in as its dealer (1010). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = com.briverel.base.base.application.BaseApplication::class)
class OtherPointsTest : StartTestBase() {

    @Before
    fun setUp() {
        // Both hooks are set before signIn, so every request from here on is assembled through
        // ChangeNetParamConfigurator.
        com.prisavel.base.base.application.BaseApplication.setApp(RuntimeEnvironment.getApplication())
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        signIn("1010", "dealer")
    }


    /** The texts on screen under v, after laying it out on a phone-sized screen. */
    private fun texts(v: View): List<String> {
        // Layout makes RecyclerView rows exist before the walk.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1280)
        val out = mutableListOf<String>()
        fun walk(x: View) {
            // A view that is INVISIBLE or GONE cuts off its whole subtree; ancestors above v are
            // not checked.
            if (x.visibility != View.VISIBLE) return
            if (x is TextView) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)

    /**
     * commitNow attaches the fragment at once, and idling runs the work its start posts to the
     * main looper.
     */
    private fun host(fra: Fragment): AppCompatActivity {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, fra).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return act
    }

    /**
     * Throws when no dialog has been shown, so callers test getLatestDialog() for null first.
     */
    private fun dialogText(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun dealerTabShowsTheCardsOfItsSubsidyMethods() {
        val act = host(JxsJfExchangeEntryFra())
        // "500" is the dealer's balance, also checked in pointsCountShowsTheBalanceAndTheHistory.
        await { texts(act.window.decorView).contains("500") }
        val shown = texts(act.window.decorView)
        assertTrue(shown.containsAll(listOf("VIP积分兑换", "积分兑换", "VIP积分确认", "积分明细")))
    }

    @Test
    fun dealerMeTabShowsTheSignedInUser() {
        // Puts the user model into LoginHelper before the fragment is built.
        LoginHelper.get().intoLogin(UserModel(id = "1010", token = "dealer"))
        val act = host(JxsMineFra())
        // The phone number arrives with the user's data, so waiting for it means the tab has
        // loaded.
        await { texts(act.window.decorView).contains("13800000010") }
        assertTrue(texts(act.window.decorView).containsAll(listOf("经销商1", "防伪查询", "邀请好友")))
        // an entry opens its own screen, in each section
        fun tap(title: String): String {
            // Finds the first TextView with exactly this title, depth-first.
            fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == title) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var row = find(act.window.decorView)!!
            // Climbs to the RecyclerView's direct child, the row that takes the click.
            while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
            row.performClick()
            // nextStartedActivity removes the intent, so each tap reads only its own launch.
            return shadowOf(act).nextStartedActivity.component!!.className
        }
        assertEquals(com.briverel.my.activity.CommonQuestionAct::class.java.name, tap("常见问题"))
        assertEquals(com.briverel.my.activity.FriendActivity::class.java.name, tap("邀请好友"))
        // 防伪查询 asks for the code first
        assertEquals(briverel.common.ui.activity.SearchAct::class.java.name, tap("防伪查询"))
    }

    /** Fills the exchange form, asks for the SMS code and sends the exchange. */
    private fun exchange(points: String): ExchangeJfFra {
        // type 1 opens the exchange form, whose fragment is expected first in the manager.
        val act = Robolectric.buildActivity(ExchangeAct::class.java, intent(ExchangeAct::class.java).putExtra("type", 1)).setup().get()
        val fra = act.supportFragmentManager.fragments[0] as ExchangeJfFra
        val b = fra.binding!!
        b.vWidgetMobile.setText("13800000001")
        b.vTvJfGrade.setText(points)
        // The code button sits inside the code widget; the form cannot be sent until the code
        // issued for this number is typed.
        b.vWidgetCode.findViewById<View>(R.id.vTvCode).performClick()
        await { server.smsCodes["13800000001"] != null }
        b.vWidgetCode.setText(server.smsCodes["13800000001"])
        // The fragment is returned so a caller can fill the same form again.
        b.vTvExchange.performClick()
        return fra
    }

    @Test
    fun exchangeTakesThePointsFromTheDealersBalance() {
        // 200 taken from 500 leaves 300, which the count screen must show below.
        val b = exchange("200").binding!!
        await { ShadowDialog.getLatestDialog() != null && dialogText().contains("积分兑换成功") }
        // the next exchange gets a code of its own
        server.smsCodes.clear()
        b.vWidgetMobile.setText("13800000001")
        b.vTvJfGrade.setText("100")
        b.vWidgetCode.findViewById<View>(R.id.vTvCode).performClick()
        await { server.smsCodes["13800000001"] != null }
        val count = Robolectric.buildActivity(JfCountAct::class.java, intent(JfCountAct::class.java).putExtra("type", 1)).setup().get()
        await { count.getBinding()!!.vTvSyMoney.text.toString() == "300" }
        assertEquals("200", (count.getBinding()!!.vRvContent.adapter as JfCountAdapter).data.first { it.title == "历史兑换" }.content)
    }

    @Test
    fun exchangeBeyondTheBalanceShowsTheBalanceDialog() {
        // 600 is more than the 500 balance, so the result dialog reports failure.
        exchange("600")
        await { ShadowDialog.getLatestDialog() != null && dialogText().any { it.startsWith("积分兑换失败") } }
    }

    @Test
    fun vipConfirmListsTheVisitsWaitingForTheDealer() {
        val act = Robolectric.buildActivity(com.velmerex.other.activity.VipJfConfirmAct::class.java).setup().get()
        await { texts(act.window.decorView).contains("张师傅") }
        // 李师傅 is in the fixture but not waiting for this dealer.
        assertTrue(!texts(act.window.decorView).contains("李师傅"))
        // a seller with no visit waiting sees the list's no-data row
        signIn("1004", "u4")
        val none = Robolectric.buildActivity(com.velmerex.other.activity.VipJfConfirmAct::class.java).setup().get()
        // Only the resumed fragment's page is searched for the empty row.
        await { texts(none.supportFragmentManager.fragments.first { it.isResumed }.requireView()).contains("暂无数据") }
    }

    @Test
    fun vipDetailListsTheIssuedPoints() {
        // roleType 2 lists points issued; each row shows name with phone and the amount, here 50.
        val act = Robolectric.buildActivity(VipJfDetailAct::class.java, intent(VipJfDetailAct::class.java).putExtra("roleType", 2)).setup().get()
        await { texts(act.window.decorView).contains("用户1(13800000001)") }
        assertTrue(texts(act.window.decorView).contains("50"))
    }

    @Test
    fun pointsCountShowsTheBalanceAndTheHistory() {
        val act = Robolectric.buildActivity(JfCountAct::class.java, intent(JfCountAct::class.java).putExtra("type", 1)).setup().get()
        val b = act.getBinding()!!
        // Nothing has been exchanged in this test, so history exchange is "0" while the balance is
        // 500.
        await { b.vTvSyMoney.text.toString() == "500" }
        val rows = (b.vRvContent.adapter as JfCountAdapter).data.associate { it.title to it.content }
        assertEquals("120", rows["历史核销"])
        assertEquals("0", rows["历史兑换"])
    }

    @Test
    fun pointsDetailListsTheDealersRecords() {
        val act = Robolectric.buildActivity(JfDetailAct::class.java).setup().get()
        // Records show as amounts with the "分" suffix.
        await { texts(act.window.decorView).any { it == "120分" } }
        val shown = texts(act.window.decorView)
        assertTrue(shown.contains("80分"))
        assertTrue(shown.contains("已发放"))
    }

    /** 积分明细 pages by 20: scrolling to the end of the first page brings the rest (23 records in all). */
    @Test
    fun pointsDetailLoadsTheNextPageAtTheEnd() {
        val act = Robolectric.buildActivity(JfDetailAct::class.java).setup().get()
        val list = act.supportFragmentManager.fragments.filterIsInstance<com.velmerex.other.fragment.JfDetailItemFra>()
            .first { it.arguments?.getInt("index") == 1 }.binding!!.vRvContent
        await { texts(act.window.decorView).contains("120分") }
        // Counted after the first page shows, so the check is relative and holds whether or not
        // the adapter counts extra rows.
        val first = list.adapter!!.itemCount
        // A large scroll reaches the list's end and asks for the next page: 23 records less the 20
        // already shown leaves 3.
        list.scrollBy(0, 100_000)
        await { list.adapter!!.itemCount == first + 3 }
    }

    @Test
    fun workAreaPopupHandsTheChosenAreaToItsCaller() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen: String? = null
        val popup = WorkAreaPopup.create(act).setCompleteClick { id, dialog ->
            chosen = id
            dialog.dismiss()
        }
        popup.show()
        await { texts(act.window.decorView).contains("杭州市拱墅区") }
        // Completing with no row chosen must not call back, so chosen stays null.
        popup.binding.vTvComplete.performClick()
        assertEquals(null, chosen)
        // getChildAt(1) is the second laid-out row; choosing it and completing hands its id to the
        // caller.
        popup.binding.vRvContent.getChildAt(1).performClick()
        popup.binding.vTvComplete.performClick()
        assertEquals("330105", chosen)
        // The popup closes only because the callback dismissed it.
        assertTrue(!popup.isShow)
    }
}
