/*
 * Drives WorkOrderDetailAct, built straight from an intent that carries the order id, with a
 * StandIn made from another account before each test. setUp also passes service.management to
 * CommonApp.initPermission, and the cancel test calls it again with service.management.cancel.
 * Each test waits for the order to load, acts through buttons and dialogs, and checks the
 * StandIn's order: its statusIcon and, for cancel and transfer, orderCancelReson and orgId. The
 * examination test also follows mllyRecord into OrderProcessActivity to find 审核通过.
 */
package com.briverel.orderform.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import briverel.common.ui.application.CommonApp
import com.briverel.my.activity.OrderProcessActivity
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.ordertransfer.OrderTransferAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dispatcher's work order: examining a finished order, transferring one to another org. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class WorkOrderDetailActTest {
    private lateinit var standIn: StandIn

    @Before
    fun setUp() {
        standIn = StandIn("13800000004", "pass4444")
        CommonApp.initPermission(listOf("service.management"))
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * No Host is involved; the intent carries only the id extra.
     */
    private fun open(id: String) =
        Robolectric.buildActivity(WorkOrderDetailAct::class.java, Intent().putExtra("id", id)).setup().get()

    /** 试压情况 of an order never tested shows no 试压结果. */
    @Test
    fun untestedOrderShowsNoTestResult() {
        val act = open("5004")
        // Lays the whole window out at 720 by 4000 so every text view is measured before the texts
        // are collected.
        val shown = {
            act.window.decorView.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
            act.window.decorView.layout(0, 0, 720, 4000)
            StandIn.texts(act.window.decorView)
        }
        // After the page shows, the sleep and idle let later answers arrive, so 不合格 is checked as
        // absent only after they have.
        await { shown().contains("测试型号跟踪员") }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shown().contains("不合格"))
    }

    /** The examination passed, the order's 记录 shows it. */
    @Test
    fun passingTheExaminationCompletesTheOrderAndIsLogged() {
        val act = open("5005")
        val button = act.findViewById<TextView>(R.id.mTvStatusBtn)
        await { button.text.toString() == "审核" }
        button.performClick()
        // Idles so the dialog opened by the click exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // mllyOk is chosen in the dialog, then m_xtv_deal submits it; the order's statusIcon must
        // then become 7.
        dialog.findViewById<android.view.View>(R.id.mllyOk).performClick()
        dialog.findViewById<android.view.View>(R.id.m_xtv_deal).performClick()
        await { standIn.order("5005").get("statusIcon").asInt == 7 }
        act.findViewById<android.view.View>(R.id.mllyRecord).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val log = Robolectric.buildActivity(OrderProcessActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val list = log.findViewById<RecyclerView>(com.briverel.my.R.id.vRecyclerView)
        await { StandIn.layout(list); StandIn.texts(list).contains("审核通过") }
    }

    @Test
    fun cancellingWithAReasonCancelsTheOrder() {
        CommonApp.initPermission(listOf("service.management.cancel"))
        val act = open("5002")
        // Waits for 待派单 on screen so the order has loaded before cancel is called.
        await { StandIn.find(act.window.decorView, "待派单") != null }
        act.onTvCancelClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.m_et_prompt).setText("客户改期")
        dialog.findViewById<android.view.View>(R.id.m_xtv_deal).performClick()
        // The cancel reason typed into the prompt is expected back on the order as
        // orderCancelReson, with statusIcon 9.
        await { standIn.order("5002").get("statusIcon").asInt == 9 }
        assertEquals("客户改期", standIn.order("5002").get("orderCancelReson").asString)
    }

    @Test
    fun transferMovesTheOrderToThePickedOrg() {
        val detail = open("5002")
        val change = detail.findViewById<android.view.View>(R.id.mllyChange)
        // Waits until mllyChange is visible and 待派单 is shown before tapping it.
        await { change.visibility == android.view.View.VISIBLE && StandIn.find(detail.window.decorView, "待派单") != null }
        change.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(detail).nextStartedActivity
        val act = Robolectric.buildActivity(OrderTransferAct::class.java, intent).setup().get()
        act.findViewById<android.view.View>(R.id.mOrgs).performClick()
        await { act.supportFragmentManager.findFragmentByTag("mDialogOrg")?.view != null }
        // Picks 文三路安维点 in the mDialogOrg dialog; after submitting, the order's orgId must become 2
        // and its statusIcon 1.
        StandIn.click(act.supportFragmentManager.findFragmentByTag("mDialogOrg")!!.requireView(), "文三路安维点")
        act.onTvRightClick()
        await { standIn.order("5002").get("orgId").asString == "2" }
        assertEquals(1, standIn.order("5002").get("statusIcon").asInt)
    }
}
