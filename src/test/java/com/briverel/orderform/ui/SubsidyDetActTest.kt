/*
 * Opens SubsidyDetAct through RouterHelper.buildApplySubsidyDet and works its two actions. open()
 * waits for the status text 已完成, so each test starts from a loaded detail. subsidyStatus() asks
 * the server for the subsidy through HttpProvider and returns its status field, which shows what
 * giving the subsidy up changed. The second test follows 申请 into SubsidyAddActivity, submits it,
 * and checks that one review log entry was added, that RxJava reported no error and that the
 * detail stays open.
 */
package com.briverel.orderform.ui

import android.view.View
import android.widget.TextView
import briverel.common.helper.router.RouterHelper
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.hydhome.StartTestBase
import com.briverel.my.activity.SubsidyAddActivity
import briverel.common.widget.item.CommonEditHLayout
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.subsidydet.SubsidyDetAct
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The subsidy's order detail (route /form/subsidyDet): giving the subsidy up, applying for it. */
@RunWith(RobolectricTestRunner::class)
class SubsidyDetActTest : StartTestBase() {

    private fun open(): SubsidyDetAct {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        RouterHelper.buildApplySubsidyDet(host, "S1001", "5006")
        val act = Robolectric.buildActivity(SubsidyDetAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The status text 已完成 is the sign that the detail for S1001 has loaded.
        await { act.findViewById<TextView>(R.id.mTvStatus).text.toString() == "已完成" }
        return act
    }

    /**
     * OnSuccess runs as a callback, so out is polled with await until it is set; only the int
     * field status of the returned JSON is read.
     */
    private fun subsidyStatus(): Int {
        var out: JSONObject? = null
        HttpProvider.getHttp().postP("app/moneySubsidyExamine/getExamineDetails", Params().put("id", "S1001"),
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(t: JSONObject?) {
                    out = t
                }
            })
        await { out != null }
        return out!!.getInt("status")
    }

    @Test
    fun noSubsidyGivesTheSubsidyUpAndCloses() {
        val act = open()
        StandIn.click(act.window.decorView, "无补贴")
        // Taps vTvRight on the latest dialog, the one that 无补贴 opened; afterwards the subsidy's
        // status must read 4.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTvRight).performClick()
        await { act.isFinishing }
        assertEquals(4, subsidyStatus())
    }

    /** 申请 opens the form, whose answer reaches the detail it was opened from on bus 33. */
    @Test
    fun applyingFromTheDetailSendsTheForm() {
        val act = open()
        act.findViewById<View>(R.id.mTvApply).performClick()
        // peek waits for the recorded start without taking it, so nextStartedActivity below can
        // still take it.
        await { shadowOf(act).peekNextStartedActivity() != null }
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(SubsidyAddActivity::class.java.name, intent.component!!.className)
        // The form receives the subsidy id S1001 under the extra key id.
        assertEquals("S1001", intent.getStringExtra("id"))
        val form = Robolectric.buildActivity(SubsidyAddActivity::class.java, intent).setup().get()
        // Waits until the form's vName field shows 用户1, which means its data has loaded, before
        // submitting.
        await { form.findViewById<CommonEditHLayout>(com.briverel.my.R.id.vName).getEditTextContent() == "用户1" }
        // Counts the reviewLog entries before submitting, so the wait below looks for exactly one
        // more.
        val log = { server.subsidies["S1001"]!!.getAsJsonArray("reviewLog").size() }
        val before = log()
        val crashes = ArrayList<Throwable>()   // what would end the app on a device
        // Collects errors that RxJava would otherwise pass to the thread's uncaught handler; the
        // finally block resets the plugins so this handler does not carry into other tests.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            form.onTvRightClick()
            await { log() == before + 1 }
            // Once the log has grown, the sleep and idle let delayed main-thread work from the
            // submit run before crashes and isFinishing are checked.
            Thread.sleep(200)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(false, act.isFinishing)
    }
}
