package com.briverel.orderform.main

import androidx.viewpager.widget.ViewPager
import briverel.common.ui.application.CommonApp
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.ui.orderstate.OrderStateFra
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.WaterproofArea

/** The installer's orders tab of the main screen: orders by state, receiving one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class MyOrderFormFraTest {
    private lateinit var standIn: StandIn

    @Before
    fun setUp() {
        standIn = StandIn("13800000002", "pass2222")
    }

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun receivingAnOrderPutsItInService() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = MyOrderFormFra()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val pager = tab.requireView().findViewById<ViewPager>(R.id.mVpOrder)
        assertEquals("待接单", pager.adapter!!.getPageTitle(0))
        // The pager creates the pages itself, so the page is picked out by its state argument
        // rather than by its position.
        val page = tab.childFragmentManager.fragments.filterIsInstance<OrderStateFra>()
            .first { it.arguments!!.getInt("state") == 0 }
        val list = page.requireView().findViewById<SuperRecyclerView>(R.id.mRvState)
        await { StandIn.layout(list); StandIn.find(list, "13900000001") != null }
        // The phone text sits two levels below the view that also holds 接单. Searching that subtree
        // taps this row's button and not another row's.
        val row = StandIn.find(list, "13900000001")!!.parent.parent as android.view.View
        StandIn.click(row, "接单")
        // Receiving the order moves it to statusIcon 3 on the server.
        await { standIn.order("5001").get("statusIcon").asInt == 3 }
        // The row leaves the 待接单 list only after the page reloads, so the list is laid out again
        // on every poll.
        await { StandIn.layout(list); StandIn.find(list, "13900000001") == null }
        assertFalse(StandIn.texts(list).contains("13900000001"))
    }

    /** The 服务中 page of the installer's orders tab, with its rows laid out. */
    private fun inServicePage(): SuperRecyclerView {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = MyOrderFormFra()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Selecting page 1 first makes sure the pager has created that page before it is looked
        // up.
        tab.requireView().findViewById<ViewPager>(R.id.mVpOrder).currentItem = 1
        val page = tab.childFragmentManager.fragments.filterIsInstance<OrderStateFra>()
            .first { it.arguments!!.getInt("state") == 1 }
        return page.requireView().findViewById(R.id.mRvState)
    }

    @Test
    fun settingTheServiceTimeShowsItOnTheRow() {
        val list = inServicePage()
        await { StandIn.layout(list); StandIn.find(list, "13900000003") != null }
        StandIn.click(StandIn.find(list, "13900000003")!!.parent.parent as android.view.View, "改服务时间")
        // The time dialog is confirmed without choosing a value, so the time is read back from the
        // server instead of being set by the test.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_decide).performClick()
        await { standIn.order("5003").has("visitServiceTime") }
        val time = standIn.order("5003").get("visitServiceTime").asString
        await { StandIn.layout(list); StandIn.find(list, time) != null }
        // The time's label is the first child of the parent that holds the time text, and it reads
        // exactly "上门时间: ", trailing space included.
        assertEquals("上门时间: ", ((StandIn.find(list, time)!!.parent as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text)
    }

    @Test
    fun signingInAWaterproofOrderStartsItsService() {
        val list = inServicePage()
        await { StandIn.layout(list); StandIn.find(list, "13900005555") != null }
        var row = StandIn.find(list, "13900005555")!!
        // The walk climbs to the list's direct child, so the 签到 searched for belongs to this row.
        while (row.parent !== list) row = row.parent as android.view.View
        StandIn.click(row, "签到")
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确认签到")
        // This order's orderStatus is stored as a string, and signing in sets it to "12".
        await { WaterproofArea.of(standIn.server).orders["7005"]!!.get("orderStatus").asString == "12" }
    }
}
