package com.briverel.fortune

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import com.briverel.fortune.main.FortuneAct
import com.briverel.hydhome.StartTestBase
import com.briverel.fortune.main.FortuneFra
import com.briverel.fortune.ui.cashwithdrawal.CashWithdrawalAct
import com.velmerex.other.activity.SubsidyExchangeAddressAct
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config as RoboConfig

/** The fortune pages against the back-end stand-in, opened the way the app opens them. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = CommonApp::class)
class FortuneTest : StartTestBase() {
    @Before
    fun signInAsPlumber() = signIn("1001")

    private fun open(type: Int): FortuneAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), FortuneAct::class.java).putExtra("type", type)
        return Robolectric.buildActivity(FortuneAct::class.java, intent).setup().get()
    }

    /** 推荐分: the total, the first org's score and that org's latest records. */
    @Test
    fun sellScorePageShowsTheFirstOrgAndItsRecords() {
        val act = open(2)
        await { act.findViewById<TextView>(R.id.vTvOrgName)?.text.toString() == "西湖" }
        assertEquals("860", act.findViewById<TextView>(R.id.vTvTotal).text.toString())
        assertEquals("（500/", act.findViewById<TextView>(R.id.vTvJgScore).text.toString())
        val list = act.findViewById<briverel.common.widget.recyclerview.SuperRecyclerView>(R.id.vRvContent)
        await { (list.adapter?.itemCount ?: 0) >= 4 }
    }

    /** 补贴: the balance and the expiring-points notice. */
    @Test
    fun giftPageShowsBalanceAndExpiringNotice() {
        val act = open(1)
        await { act.findViewById<TextView>(R.id.mTvCount)?.text.toString() == "128.50" }
        assertTrue(act.findViewById<TextView>(R.id.vTvPrompt).text.toString().contains("12.5积分年底过期"))
    }

    /** 补贴 → 兑换地址: the dealers' names and addresses. */
    @Test
    fun exchangeAddressListsTheDealers() {
        val act = open(1)
        await { act.findViewById<View>(R.id.vWidgetExchange).visibility == View.VISIBLE }
        act.findViewById<View>(R.id.vWidgetExchange).performClick()
        val address = Robolectric.buildActivity(SubsidyExchangeAddressAct::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val list = address.getBinding()!!.vRvContent
        await { com.briverel.orderform.StandIn.layout(list); list.childCount == 3 }
        val row = (0 until 3).map { com.briverel.orderform.StandIn.texts(list.getChildAt(it)) }.first { "杭州水电经销部" in it }
        assertEquals(listOf("杭州水电经销部", "杭州市西湖区文三路1号", "导航"), row)
    }

    /** VIP积分: the points and one row a dealer. */
    @Test
    fun vipPointsPageListsEachDealer() {
        val act = open(4)
        await { act.findViewById<TextView>(R.id.vTvCount)?.text.toString() == "320" }
        val list = act.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vRvContent)
        await { list.adapter?.itemCount == 2 }
    }

    /** A user with no org sees "暂无机构" and no records. */
    @Test
    fun sellScoreWithoutOrgShowsNone() {
        signIn("1005", "u5")
        val act = open(2)
        await { act.findViewById<TextView>(R.id.vTvOrgName)?.text.toString() == "暂无机构" }
        assertEquals("120", act.findViewById<TextView>(R.id.vTvTotal).text.toString())
    }

    /** The 财富 tab's pages follow the role: VIP积分, 补贴 and 推荐分 for a plumber, 推荐分 alone for a dealer (role 5). */
    @Test
    fun fortuneTabShowsThePagesOfTheRole() {
        fun titles(): List<String> {
            val host = Robolectric.buildActivity(com.briverel.orderform.main.Host::class.java).setup().get()
            val tab = FortuneFra()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val pages = tab.requireView().findViewById<ViewPager>(R.id.mVpFortune).adapter!!
            return (0 until pages.count).map { pages.getPageTitle(it).toString() }
        }
        assertEquals(listOf("VIP积分", "补贴", "推荐分"), titles())
        LoginHelper.get().intoLogin(UserModel(id = "1005", token = "u1", roleType = 5))
        assertEquals(listOf("推荐分"), titles())
    }

    /**
     * 补贴 → 提现 as far as the code goes: GiftFra's chain (password set, card bound, the one-time notice),
     * the amount, the password; the presenter's RSA key literal is no valid key, so the screen says the
     * password can't be encrypted and nothing is sent. GiftFra keeps its withdrawal widget hidden, so
     * the test taps it directly.
     */
    @Test
    fun withdrawalStopsWhereThePasswordCannotBeEncrypted() {
        signIn("1002", "u2")
        val act = open(1)
        await { act.findViewById<TextView>(R.id.mTvCount)?.text.toString() == "300.00" }
        act.findViewById<View>(R.id.vWidgetTx).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTvRight).performClick()
        val cash = Robolectric.buildActivity(CashWithdrawalAct::class.java, shadowOf(act).nextStartedActivity).setup().get()
        await { cash.findViewById<TextView>(R.id.vTvInfo).text.toString() == "可提现：300.00" }
        cash.findViewById<EditText>(R.id.vEtAmount).setText("100")
        cash.findViewById<View>(R.id.vTvWithdraw).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = cash.supportFragmentManager.findFragmentByTag("mDialogCash")!!.requireView()
        dialog.findViewById<EditText>(R.id.vEtCashPwd).setText("123456")
        dialog.findViewById<View>(R.id.vTvCashConfirm).performClick()
        assertEquals("提现密码无法加密，暂不能提现", ShadowToast.getTextOfLatestToast())
    }
}
