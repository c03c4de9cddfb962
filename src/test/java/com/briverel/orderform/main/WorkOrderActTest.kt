/*
 * Signs in user 1006 and starts SearchAct for work orders, with ParamModel id 待审核 as the state
 * searched from. The test then searches "139" and builds WorkOrderAct from the intent SearchAct
 * starts. It checks that the pager has five pages, one fewer than the six the management user gets
 * in WorkOrderFraTest, and that it opens on the page titled 待审核.
 */
package com.briverel.orderform.main

import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import com.briverel.hydhome.StartTestBase
import com.briverel.orderform.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The work orders' search results open on the tab of the state searched from. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderActTest : StartTestBase() {

    /** A dispatcher with the management rule but not the reserve one (user 1006) has no 电话下单 tab. */
    @Test
    fun searchOpensOnTheTabOfItsStateWithoutTheReserveRule() {
        signIn("1006")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The state title travels as the ParamModel id, and the result screen's current page must
        // carry that same title.
        SearchAct.startAct(host, DBConfig.TYPE_WORK_ORDER, "", ParamModel(id = "待审核"), "")
        val search = Robolectric.buildActivity(SearchAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.vEtSearch).setText("139")
        search.findViewById<android.view.View>(R.id.vTvSearch).performClick()
        val act = Robolectric.buildActivity(WorkOrderAct::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val pager = act.findViewById<ViewPager>(R.id.mVpOrder)
        // The pager's adapter is set after the screen loads, so it is awaited before its count is
        // read.
        await { pager.adapter != null }
        assertEquals(5, pager.adapter!!.count)
        assertEquals("待审核", pager.adapter!!.getPageTitle(pager.currentItem))
    }
}
