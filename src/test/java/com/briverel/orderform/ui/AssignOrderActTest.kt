package com.briverel.orderform.ui

import android.content.Intent
import briverel.common.ui.application.CommonApp
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.ui.assignorder.AssignOrderAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dispatcher assigns an order to an installer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class AssignOrderActTest {
    private lateinit var standIn: StandIn

    @Before
    fun setUp() {
        standIn = StandIn("13800000004", "pass4444")
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * The screen reads type, id, addr and time from its extras; here time is an empty string.
     */
    private fun open(type: Int, id: String) = Robolectric.buildActivity(AssignOrderAct::class.java,
        Intent().putExtra("type", type).putExtra("id", id).putExtra("addr", "浙江省杭州市西湖区").putExtra("time", ""))
        .setup().get()

    @Test
    fun assignsThePickedInstaller() {
        val act = open(0, "5002")
        val list = act.findViewById<SuperRecyclerView>(R.id.mRvAssign)
        // A holder at position 0 appears only once the installer list has loaded and been laid
        // out.
        await { StandIn.layout(list); list.findViewHolderForAdapterPosition(0) != null }
        StandIn.clickRow(list, "测试型号跟踪员")
        // onTvRightClick is called directly instead of tapping a view.
        act.onTvRightClick()
        await { standIn.order("5002").get("statusIcon").asInt == 2 }
        // 1002 is the id the server gives the installer shown as 测试型号跟踪员.
        assertEquals("1002", standIn.order("5002").get("servicePerson").asString)
    }
}
