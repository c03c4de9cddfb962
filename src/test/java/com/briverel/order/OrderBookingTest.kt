/*
 * Runs two user flows against the stub back end. In the first, a signed-in user edits a phone
 * order through AddServiceAct and PreviewServiceAct until the server holds the filled-in order. In
 * the second, the map form's address is filled through SearchGaoXAct and SearchCityAct. Screens
 * are driven by tapping views found by their shown text with StandIn's helpers, and results are
 * polled with await because responses arrive asynchronously. Each next screen is built from the
 * Intent the previous one's shadow recorded as started, so every step must take that intent before
 * the flow moves on. pick is the shared step for bottom-sheet choices.
 */
package com.briverel.order

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import briverel.common.ui.application.CommonApp
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectSecLayout
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.amap.api.maps.MapView
import com.briverel.hydhome.StartTestBase
import com.briverel.order.ui.search.SearchCityAct
import com.briverel.order.ui.search.SearchGaoXAct
import com.briverel.order.ui.service.AddServiceAct
import com.briverel.order.ui.service.PreviewServiceAct
import com.briverel.orderform.StandIn
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.workstate.WorkOrderStateFra
import com.velmerex.other.fragment.MyOrderServiceMapFra
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig

/** The phone order entry (AddServiceAct) and the place search (SearchGaoXAct) as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = CommonApp::class)
class OrderBookingTest : StartTestBase() {

    /** Taps the row showing text in the open bottom sheet of tag. */
    private fun pick(act: AppCompatActivity, tag: String, text: String) {
        // The sheet is shown after the tap has run through the looper, so the tagged fragment can
        // still be missing here; without this wait, the cast below would fail on null.
        await { act.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = act.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // A dialog's views live in its own window, not the activity's tree, so the search starts
        // from the dialog window's decor view.
        StandIn.click(sheet.requireDialog().window!!.decorView, text)
    }

    /** 编辑 of a phone order (电话下单) fills it in, with its org, through the preview: it waits to be assigned. */
    @Test
    fun phoneOrderIsFilledInAndPassedOn() {
        signIn("1003")
        // The rule list is set before any screen is built, so the screens see service.reserve when
        // they start.
        CommonApp.initPermission(listOf("service.reserve"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The title argument selects which list WorkOrderStateFra shows; here that page is hosted
        // on its own, outside WorkOrderFra.
        val tab = WorkOrderStateFra().apply { arguments = Bundle().apply { putString("title", "电话下单") } }
        // commitNow adds the fragment at once, so requireView on the next line has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<SuperRecyclerView>(com.briverel.orderform.R.id.mRvState)
        // The list is laid out on every poll because its rows exist only after a layout pass, and
        // the data may arrive after the first one.
        await { StandIn.layout(list); StandIn.find(list, "13900000000") != null }
        var row = StandIn.find(list, "13900000000")!!
        // The walk climbs from the matching text to the list's direct child, so that mTvEdit is
        // looked up inside this order's row and not in another row.
        while (row.parent !== list) row = row.parent as View
        row.findViewById<View>(com.briverel.orderform.R.id.mTvEdit).performClick()

        // The editor is built from the Intent the edit tap started, so it receives that order's
        // extras.
        val act = Robolectric.buildActivity(AddServiceAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The service type showing 试压 marks that the order's details have loaded. Steps before
        // that would act on an empty form.
        await { act.findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).content == "试压" }
        assertEquals("13900000000", act.findViewById<ItemInputLayout>(R.id.mOrderPersonPhone).text)
        act.findViewById<View>(R.id.mOrderServiceType).performClick()
        pick(act, "mDialogServiceType", "采暖试压")
        act.findViewById<View>(R.id.vWidgetSSQ).performClick()
        // The region sheet keeps the same "address" tag for province, city and district. Each
        // level is awaited until its name shows in that sheet before it is tapped. The server
        // later stores the three names joined as 浙江省杭州市上城区.
        for (place in listOf("浙江省", "杭州市", "上城区")) {
            await { (act.supportFragmentManager.findFragmentByTag("address") as DialogFragment?)?.dialog?.window?.decorView?.let { StandIn.find(it, place) } != null }
            pick(act, "address", place)
        }
        act.findViewById<ItemInputLayout>(R.id.vWidgetCommunity).setContent("文三路公寓")
        act.findViewById<ItemInputLayout>(R.id.mAddrDetail).setContent("1幢1单元101室")
        // The service time is written straight into the field instead of going through a picker.
        act.findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).content = "2026-12-20"
        act.findViewById<ItemInputLayout>(R.id.mOrderPerson).setContent("李四")
        act.findViewById<View>(R.id.mOrderPersonType).performClick()
        pick(act, "mDialogOrderPersonType", "业主")
        act.findViewById<View>(R.id.vBackFill).performClick()
        pick(act, "itemPick", "未回填")
        act.findViewById<View>(R.id.mOrg).performClick()
        await { (act.supportFragmentManager.findFragmentByTag("mDialogOrg") as DialogFragment?)?.dialog != null }
        // The org sheet is open by now; this checks that 西湖安维点 is not among its choices before
        // 上城安维点 is picked.
        assertEquals(null, StandIn.find((act.supportFragmentManager.findFragmentByTag("mDialogOrg") as DialogFragment).requireDialog().window!!.decorView, "西湖安维点"))
        pick(act, "mDialogOrg", "上城安维点")
        StandIn.click(act.window.decorView, "提交")

        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // instead of being asked for again on a later poll.
        await { started = started ?: shadowOf(act).nextStartedActivity; started != null }
        val preview = Robolectric.buildActivity(PreviewServiceAct::class.java, started).setup().get()
        preview.findViewById<View>(R.id.mTvSubmit).performClick()
        // Submitting from the preview is done only when the server's order 5000 reaches statusIcon
        // 1. The fields below are then read from that stored order.
        await { server.orders["5000"]!!.get("statusIcon").asInt == 1 }
        val order = server.orders["5000"]!!
        assertEquals("上城安维点", order.get("orgName").asString)
        assertEquals("浙江省杭州市上城区", order.get("serviceArea").asString)
        assertEquals("文三路公寓", order.get("customerHouse").asString)
        // Picking 未回填 in the itemPick sheet is stored as isBackFill 2.
        assertEquals(2, order.get("isBackFill").asInt)
        assertEquals("采暖试压", order.get("orderServiceTypeName").asString)
        assertEquals("YY5000", order.get("orderNum").asString)
    }

    /** The map form's address row: a city is chosen, a place searched and picked, and the form shows it. */
    @Test
    fun placeSearchFillsTheMapFormsAddress() {
        signIn("1001")
        // A bare AppCompatActivity is enough to host MyOrderServiceMapFra for this flow.
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, MyOrderServiceMapFra()).commitNow()
        act.findViewById<View>(com.velmerex.other.R.id.vWidgetAddress).performClick()
        // The search screen is built from the intent the address row started.
        val search = Robolectric.buildActivity(SearchGaoXAct::class.java, shadowOf(act).nextStartedActivity).setup().get()

        search.findViewById<View>(R.id.vTvCity).performClick()
        val city = Robolectric.buildActivity(SearchCityAct::class.java, shadowOf(search).nextStartedActivity).setup().get()
        StandIn.click(city.window.decorView, "宁波市")
        // The city is asserted right after the tap, with no wait, before any search text is typed.
        assertEquals("宁波市", search.findViewById<TextView>(R.id.vTvCity).text.toString())

        search.findViewById<EditText>(R.id.vEtSearch).setText("鄞州")
        val tips = search.findViewById<android.view.ViewGroup>(R.id.vWidgetSearch)
        // The lambda reads the tip views anew on each call, because they change as results arrive.
        // It matches by prefix since a tip's text may carry more after the place name.
        val tip = { (0 until tips.childCount).map { tips.getChildAt(it) as TextView }.firstOrNull { it.text.startsWith("鄞州中心花苑") } }
        await { tip() != null }
        tip()!!.performClick()
        // The camera moves to the picked place as soon as the tip is tapped; its latitude must
        // match within 0.0001 degrees.
        assertEquals(29.8214, search.findViewById<MapView>(R.id.vMapView).map.cameraPosition.target.latitude, 1e-4)
        // The address title updates later than the camera, so it is awaited instead of asserted at
        // once.
        await { search.findViewById<TextView>(R.id.vTvAddressTitle).text.toString() == "鄞州中心花苑" }
        search.findViewById<View>(R.id.vTvOk).performClick()
        // Confirming with vTvOk sends the place name back to the map form's address row on the
        // first activity.
        await { act.findViewById<ItemSelectSecLayout>(com.velmerex.other.R.id.vWidgetAddress).content == "鄞州中心花苑" }
    }
}
