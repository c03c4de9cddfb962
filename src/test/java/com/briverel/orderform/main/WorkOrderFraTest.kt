/*
 * Hosts WorkOrderFra in Host under two sign-ins and checks which state pages it builds. The
 * management user gets six pages, and for three of them the page found by its "title" argument
 * shows a row with the expected phone or time. The reserve-only user gets a single 电话下单 page. Each
 * test creates its own StandIn and stops it in finally, so the server and the property are
 * released even when an await fails.
 */
package com.briverel.orderform.main

import androidx.viewpager.widget.ViewPager
import briverel.common.ui.application.CommonApp
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.ui.workstate.WorkOrderStateFra
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dispatcher's work orders tab: a tab a state the role's rules let it see. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class WorkOrderFraTest {

    private fun open(): WorkOrderFra {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = WorkOrderFra()
        // commitNow adds the fragment at once, so its view exists as soon as open returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    private fun pager(tab: WorkOrderFra) = tab.requireView().findViewById<ViewPager>(R.id.mVpOrder)

    /**
     * The management rule's six tabs; a row shows the time its tab labels (5004 in 服务中 its visit,
     * 5006 in 已完成 its finish).
     */
    @Test
    fun managementListsTheOrdersOfEachTabWithTheirTime() {
        val standIn = StandIn("13800000004", "pass4444")
        try {
            val tab = open()
            // The pages are built only after the rules have loaded, so the test waits for six
            // pages instead of reading the count once.
            await { (pager(tab).adapter?.count ?: 0) == 6 }
            assertEquals("待指派", pager(tab).adapter!!.getPageTitle(1))
            for ((title, shown) in listOf("待指派" to "13900000002", "服务中" to "2026-12-12 14:00", "已完成" to "2026-12-02 10:00")) {
                // The index is found by title rather than fixed, and setting currentItem makes the
                // pager create that page before it is looked up.
                pager(tab).currentItem = (0 until 6).first { pager(tab).adapter!!.getPageTitle(it) == title }
                val page = tab.childFragmentManager.fragments.filterIsInstance<WorkOrderStateFra>()
                    .first { it.arguments!!.getString("title") == title }
                val list = page.requireView().findViewById<SuperRecyclerView>(R.id.mRvState)
                // The shown value is a phone number for 待指派 and a time for the other two, matching
                // the time each of those tabs labels.
                await { StandIn.layout(list); StandIn.find(list, shown) != null }
            }
        } finally {
            standIn.stop()
        }
    }

    /** Without the management rule only the phone orders show. */
    @Test
    fun reserveRuleAloneShowsPhoneOrdersOnly() {
        val standIn = StandIn("13800000003", "pass3333")
        try {
            val tab = open()
            // The count is read only once the adapter exists; here it must be exactly one page.
            await { pager(tab).adapter != null }
            assertEquals(1, pager(tab).adapter!!.count)
            assertEquals("电话下单", pager(tab).adapter!!.getPageTitle(0))
        } finally {
            standIn.stop()
        }
    }
}
