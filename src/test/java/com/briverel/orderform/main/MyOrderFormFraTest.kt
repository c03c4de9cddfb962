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
        val page = tab.childFragmentManager.fragments.filterIsInstance<OrderStateFra>()
            .first { it.arguments!!.getInt("state") == 0 }
        val list = page.requireView().findViewById<SuperRecyclerView>(R.id.mRvState)
        await { StandIn.layout(list); StandIn.find(list, "13900000001") != null }
        val row = StandIn.find(list, "13900000001")!!.parent.parent as android.view.View
        StandIn.click(row, "接单")
        await { standIn.order("5001").get("statusIcon").asInt == 3 }
        await { StandIn.layout(list); StandIn.find(list, "13900000001") == null }
        assertFalse(StandIn.texts(list).contains("13900000001"))
    }
}
