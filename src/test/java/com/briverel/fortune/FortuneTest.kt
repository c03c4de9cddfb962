package com.briverel.fortune

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.briverel.fortune.main.FortuneAct
import com.briverel.hydhome.StartTestBase
import briverel.common.ui.application.CommonApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
