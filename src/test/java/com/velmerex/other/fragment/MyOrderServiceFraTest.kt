/*
 * Robolectric tests that host MyOrderServiceFra in a bare AppCompatActivity, or reach it inside
 * OrderServiceAct, and drive it through its views. openTab waits for the fragment's first load,
 * fill sets every field except the service time, and submit clicks the form's submit and returns
 * the first intent that click starts. A booking must lead to PreviewServiceAct, whose own submit
 * adds one record to server.orders, or, for a rebooking, updates the reservation in
 * server.reservations. An empty service time is caught on the click itself: a toast, and no screen
 * started.
 */
package com.velmerex.other.fragment

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import briverel.common.helper.router.RouterHelper
import briverel.common.model.AddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.ui.application.CommonApp
import briverel.common.widget.common.InputWidget
import briverel.common.widget.common.ItemSelectSecLayout
import com.briverel.hydhome.StartTestBase
import com.briverel.order.ui.service.PreviewServiceAct
import com.briverel.orderform.main.Host
import com.velmerex.other.R
import com.velmerex.other.activity.OrderServiceAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config as RoboConfig

/** The booking form without a map (MyOrderServiceFra): booking, a missing field, re-booking. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = CommonApp::class)
class MyOrderServiceFraTest : StartTestBase() {

    private fun openTab(): AppCompatActivity {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, MyOrderServiceFra()).commitNow()
        // When the type shows its default "试压", the fragment has finished its first load, so no
        // test fills the form before then.
        await { act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderServiceType).content == "试压" }
        return act
    }

    /** Everything but the service time, which each test sets or leaves out. */
    private fun fill(act: AppCompatActivity) {
        // These three region parts, followed by the community and the detail set below, make up
        // the address the preview later shows.
        act.findViewById<ItemSelectSecLayout>(R.id.vWidgetSSQ).setAddr(AddressModel(province = "浙江省", city = "杭州市", area = "西湖区"))
        act.findViewById<InputWidget>(R.id.vWidgetCommunity).setContent("文三路公寓")
        act.findViewById<InputWidget>(R.id.vWidgetAddressDetail).setContent("1幢1单元101室")
        act.findViewById<EditText>(R.id.vServiceCard).setText("12345678")
        act.findViewById<InputWidget>(R.id.vWidgetOrderPerson).setContent("张三")
        act.findViewById<InputWidget>(R.id.vWidgetOrderPersonPhone).setContent("13800000001")
        // Both the shown label and the tag are set for the person type.
        act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderPersonType).apply { content = "业主"; tag = "1" }
        act.findViewById<android.view.View>(R.id.vNo).performClick()
    }

    /** Taps the form's submit and waits for the screen it starts. */
    private fun submit(act: AppCompatActivity): Intent {
        act.findViewById<TextView>(R.id.vTvOrderService).performClick()
        var started: Intent? = null
        // nextStartedActivity takes an intent off Robolectric's queue, so the first non-null one
        // is kept with ?: rather than read again and lost.
        await { started = started ?: shadowOf(act).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun bookingGoesThroughThePreview() {
        // User 1001 is signed in before the fragment opens.
        signIn("1001")
        val act = openTab()
        fill(act)
        // This is the one field fill leaves out; once it is set, the click passes the form's
        // checks.
        act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderServiceTime).content = "2026-12-20"
        val started = submit(act)
        assertEquals(PreviewServiceAct::class.java.name, started.component!!.className)
        // Building the preview from the started intent hands it the form's extras, as a real start
        // would.
        val preview = Robolectric.buildActivity(PreviewServiceAct::class.java, started).setup().get()
        await { preview.findViewById<TextView>(com.briverel.order.R.id.mTvAddr).text.isNotEmpty() }
        // The expected text is province, city, area, community and detail from fill, joined end to
        // end with no separators.
        assertEquals("浙江省杭州市西湖区文三路公寓1幢1单元101室", preview.findViewById<TextView>(com.briverel.order.R.id.mTvAddr).text.toString())
        // Counting first means the wait below passes only when exactly one new order appears.
        val before = server.orders.size
        preview.findViewById<TextView>(com.briverel.order.R.id.mTvSubmit).performClick()
        await { server.orders.size == before + 1 }
        assertEquals("文三路公寓", server.orders.values.last().get("customerHouse").asString)
    }

    @Test
    fun anEmptyServiceTimeStopsTheSubmit() {
        signIn("1001")
        val act = openTab()
        fill(act)
        // Clicked directly rather than through submit, which would wait for a screen that should
        // never start; the toast is read straight after the click.
        act.findViewById<TextView>(R.id.vTvOrderService).performClick()
        assertEquals("服务时间不能为空", ShadowToast.getTextOfLatestToast())
        // Nothing was queued to start, so no preview opens.
        assertNull(shadowOf(act).nextStartedActivity)
    }

    /** 增补服务 of a finished reservation opens the form with its address, and books it again. */
    @Test
    fun rebookingRestoresTheAddress() {
        signIn("1001")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Asks for the form for reservation R2005 with type 3; the intent this starts is used to
        // build OrderServiceAct below.
        RouterHelper.buildAddService(host, 3, InlineServiceModel("R2005"))
        val act = Robolectric.buildActivity(OrderServiceAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The community field filling in shows that the reservation's address has been loaded.
        await { act.findViewById<InputWidget>(R.id.vWidgetCommunity).content == "文三路5号" }
        assertEquals("浙江省杭州市西湖区", act.findViewById<ItemSelectSecLayout>(R.id.vWidgetSSQ).content)
        assertEquals("2幢1单元501室", act.findViewById<InputWidget>(R.id.vWidgetAddressDetail).content)
        // The service card is not among the restored fields, so it is typed again before
        // submitting.
        act.findViewById<EditText>(R.id.vServiceCard).setText("12345678")
        val preview = Robolectric.buildActivity(PreviewServiceAct::class.java, submit(act)).setup().get()
        preview.findViewById<TextView>(com.briverel.order.R.id.mTvSubmit).performClick()
        // A rebooking is checked on the reservation record R2005 itself, whose statusIcon turns
        // "1", rather than on server.orders.
        await { server.reservations["R2005"]!!.get("statusIcon").asString == "1" }
        assertEquals("文三路5号", server.reservations["R2005"]!!.get("customerHouse").asString)
    }
}
