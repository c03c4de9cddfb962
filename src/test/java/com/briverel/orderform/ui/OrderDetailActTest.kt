/*
 * Opens OrderDetailAct for orders in different states, with a StandIn made from a phone number and
 * password before each test and stopped after it. Each test builds a Host and builds the detail
 * from the intent the host recorded. The route test goes through RouterHelper.buildOrderDet and
 * checks that the intent names OrderDetailAct; the others call OrderDetailAct.startAct directly.
 * Assertions read both the screen and the StandIn's copy of the order, so a status change is
 * checked on both sides.
 */
package com.briverel.orderform.ui

import android.widget.TextView
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.application.CommonApp
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.detail.OrderDetailAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The installer's order, opened by its route: receiving it from the detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class OrderDetailActTest {
    /**
     * lateinit and set in setUp before any activity is built; using it before setUp runs would
     * throw.
     */
    private lateinit var standIn: StandIn

    @Before
    fun setUp() {
        standIn = StandIn("13800000002", "pass2222")
    }

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun receivingFromTheDetailLeadsToTheVisitTime() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The route only records a start on the host, and the assert below shows which activity it
        // resolves to.
        RouterHelper.buildOrderDet(host, "5008")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(OrderDetailAct::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(OrderDetailAct::class.java, intent).setup().get()
        val button = detail.findViewById<TextView>(R.id.mTvStatusBtn)
        // The button's text comes from the loaded order, so waiting for 接单 makes the click land
        // after the load.
        await { button.text.toString() == "接单" }
        button.performClick()
        // The order's statusIcon must reach 3 on the StandIn, and then the button's text must
        // change; both waits are needed to check the request and the refreshed screen.
        await { standIn.order("5008").get("statusIcon").asInt == 3 }
        await { button.text.toString() == "上门服务时间" }
    }

    @Test
    fun anOrderInExaminationShowsItsThreeTabs() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        OrderDetailAct.startAct(host, "5005")
        val detail = Robolectric.buildActivity(OrderDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mVpDetail)
        await { pager.adapter?.count == 3 }
        // The titles fix the tab order, and the status button is GONE for this order.
        assertEquals(listOf("试压情况", "信息录入", "订单信息"), (0 until 3).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(android.view.View.GONE, detail.findViewById<TextView>(R.id.mTvStatusBtn).visibility)
    }

    /** An order in service shows its service address on 试压情况. */
    @Test
    fun anOrderInServiceShowsItsServiceAddress() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        OrderDetailAct.startAct(host, "5004")
        val detail = Robolectric.buildActivity(OrderDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The fragment can be attached before its view exists, so the test first waits for the
        // fragment and then idles the looper in 50 ms steps until tab.view is set.
        await { detail.supportFragmentManager.fragments.any { it is com.briverel.orderform.ui.pressuretest.PressureTestFra } }
        val tab = detail.supportFragmentManager.fragments.filterIsInstance<com.briverel.orderform.ui.pressuretest.PressureTestFra>().first()
        await { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); tab.view != null }
        await { StandIn.texts(tab.requireView().findViewById(R.id.vServiceAddr)).contains("浙江省杭州市西湖区") }
    }
}
