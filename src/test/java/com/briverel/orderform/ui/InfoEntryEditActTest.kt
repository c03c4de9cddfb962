/*
 * Drives the info entry editor through Robolectric. editor() signs in, builds a Host, lets
 * InfoEntryEditAct.startAct record its intent on the host's shadow, and builds the editor from
 * that intent. Each test edits rows in the editor's RecyclerView, taps 保存 and waits for the editor
 * to finish. It then reads the saved order out of server.orders, so the assertions check what
 * reached the server and not only what the form shows. The first test also reopens the order in
 * OrderDetailAct and looks for the new name on its 信息录入 tab.
 */
package com.briverel.orderform.ui

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import briverel.common.ui.application.CommonApp
import com.briverel.hydhome.StartTestBase
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.detail.OrderDetailAct
import com.briverel.orderform.ui.infoentry.InfoEntryEditAct
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The installer edits an order's info entry; it is saved and shown again on the order's 信息录入 tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class InfoEntryEditActTest : StartTestBase() {

    /** Order 5005's info entry editor, opened by its installer. */
    private fun editor(): Pair<Host, InfoEntryEditAct> {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Under Robolectric the start is only recorded on the host's shadow, and
        // nextStartedActivity takes it off, so the editor is built from it before anything else
        // starts an activity.
        InfoEntryEditAct.startAct(host, 0, "5005")
        return host to Robolectric.buildActivity(InfoEntryEditAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun savedEntryShowsOnTheInfoTab() {
        val (host, editor) = editor()
        val form = editor.findViewById<RecyclerView>(R.id.mRvInfoEdit)
        // This is a lambda rather than a value, so the EditText is looked up again on each call;
        // the RecyclerView may rebind the row, and the result is null until the mCustomerName row
        // has been laid out.
        val name = { form.findViewById<android.view.View>(R.id.mCustomerName)?.findViewById<EditText>(R.id.vEtContent) }
        // Each poll lays the list out so its rows exist, and the wait lasts until the loaded name
        // 客户5 shows, so the edit below comes after the entry has loaded.
        await { StandIn.layout(form); name()?.text?.toString() == "客户5" }
        name()!!.setText("钱七")
        StandIn.click(editor.window.decorView, "保存")
        // Waiting for isFinishing lets the save complete before the server's copy of order 5005 is
        // read.
        await { editor.isFinishing }
        assertEquals("钱七", server.orders["5005"]!!.getAsJsonObject("customerInfo")["customerName"].asString)

        OrderDetailAct.startAct(host, "5005")
        val detail = Robolectric.buildActivity(OrderDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = detail.findViewById<ViewPager>(R.id.mVpDetail)
        // The pager has three pages for this order, and index 1 is the second of them, the 信息录入
        // tab.
        await { pager.adapter?.count == 3 }
        pager.currentItem = 1
        // first() throws if no InfoEntryFra is attached, so the wait above has to have seen the
        // adapter filled.
        val tab = detail.supportFragmentManager.fragments.filterIsInstance<InfoEntryFra>().first()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.mRvInfo)
        await { StandIn.layout(list); StandIn.find(list, "钱七") != null }
    }

    /** 管道用量: a picked pipe specification gets its row, whose metres are saved with the entry; cleared, the row stays empty. */
    @Test
    fun pickedSpecificationTakesItsMetres() {
        val editor = editor().second
        val form = editor.findViewById<RecyclerView>(R.id.mRvInfoEdit)
        val view = { id: Int -> StandIn.layout(form); form.findViewById<android.view.View>(id) }
        await { view(R.id.mQuality) != null }
        view(R.id.mQuality)!!.performClick()
        // Looks the dialog fragment up by tag on every call: the quality picker is asked for with
        // tag itemSelect and the specification picker with the empty tag.
        val dialog = { tag: String -> (editor.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment?)?.dialog?.window?.decorView }
        await { dialog("itemSelect")?.let { StandIn.find(it, "PPR") } != null }
        StandIn.click(dialog("itemSelect")!!, "PPR")
        await { view(R.id.mPipingSpecification) != null }
        view(R.id.mPipingSpecification)!!.performClick()
        await { dialog("")?.let { StandIn.find(it, "32*5.4") } != null }
        // Picks the 32*5.4 row in the dialog's rv_content list, and tv_ok then confirms the
        // choice.
        StandIn.clickRow(dialog("")!!.findViewById(R.id.rv_content), "32*5.4")
        dialog("")!!.findViewById<android.view.View>(R.id.tv_ok).performClick()
        // The metres row vWidgetInput is awaited after the specification is confirmed, and its
        // title must equal the picked specification, 32*5.4.
        await { view(R.id.vWidgetInput) != null }
        val metres = view(R.id.vWidgetInput)!!
        assertEquals("32*5.4", metres.findViewById<android.widget.TextView>(R.id.vTvTitle).text.toString())
        val metresText = { view(R.id.vWidgetInput)!!.findViewById<EditText>(R.id.vEtContent) }
        // Typing 12.5, laying out, clearing and laying out again checks that a cleared field stays
        // empty after the list rebinds instead of showing 12.5 again.
        metresText().setText("12.5")
        StandIn.layout(form)
        metresText().setText("")
        StandIn.layout(form)
        assertEquals("", metresText().text.toString())
        metresText().setText("12")
        StandIn.layout(form)
        StandIn.click(editor.window.decorView, "保存")
        await { editor.isFinishing }
        // single() requires pipingConsumption to hold exactly one item, the picked specification,
        // whose value is saved as the string 12.
        val used = server.orders["5005"]!!.getAsJsonObject("qualityInfo").getAsJsonArray("pipingConsumption").single().asJsonObject
        assertEquals("32*5.4", used["name"].asString)
        assertEquals("12", used["value"].asString)
    }
}
