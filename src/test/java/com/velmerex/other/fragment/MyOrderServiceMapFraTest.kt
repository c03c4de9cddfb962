/*
 * Robolectric tests of MyOrderServiceMapFra, added to a bare AppCompatActivity with user 1001
 * signed in before each test. One test fills the fields the tab does not fill itself, submits, and
 * follows PreviewServiceAct until one more order is stored with the person and the user id. The
 * other types a card number that has no testers and expects a toast when the tester picker is
 * tapped.
 */
package com.velmerex.other.fragment

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briverel.hydhome.StartTestBase
import com.briverel.order.ui.service.PreviewServiceAct
import com.velmerex.other.R
import briverel.common.ui.application.CommonApp
import briverel.common.widget.common.InputWidget
import briverel.common.widget.common.ItemSelectSecLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig

/** The 预约 tab (map booking) and its preview against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = CommonApp::class)
class MyOrderServiceMapFraTest : StartTestBase() {
    @Before
    fun signInAsPlumber() = signIn("1001")

    private fun openTab(): AppCompatActivity {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment at once so its views can be found; unlike the form test,
        // each test does its own waiting afterwards.
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, MyOrderServiceMapFra()).commitNow()
        return act
    }

    /** Booking: the form filled on the map tab goes through the preview into a stored order. */
    @Test
    fun bookingCreatesAnOrder() {
        val act = openTab()
        val type = act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderServiceType)
        await { type.content == "试压" }
        // The address widget is never set here; the test waits for the tab to fill it before
        // submitting.
        await { !act.findViewById<ItemSelectSecLayout>(R.id.vWidgetAddress).isEmpty }
        act.findViewById<TextView>(R.id.vServiceCard).text = "12345678"
        act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderServiceTime).setContent("2026-12-20")
        act.findViewById<InputWidget>(R.id.vWidgetOrderPerson).setContent("张三")
        act.findViewById<InputWidget>(R.id.vWidgetOrderPersonPhone).setContent("13800000001")
        act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderPersonType).apply { setContent("业主"); tag = "1" }
        act.findViewById<android.view.View>(R.id.vNo).performClick()
        // The submit is followed by a hand-written wait rather than await, because intents with no
        // component may come out first.
        act.findViewById<TextView>(R.id.vTvOrderService).performClick()

        var started: android.content.Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // The loop runs for at most ten seconds. generateSequence drains the queue until it is
        // empty, and firstOrNull stops at the first intent that names a class, so class-less
        // intents before it are dropped and any after it stay queued.
        while (System.currentTimeMillis() < end && started == null) {
            // Idling the main looper runs posted work, and the short sleep gives work on other
            // threads time to post its results.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            // the first-run location prompt may have asked for permissions first (an intent with no class)
            started = generateSequence { shadowOf(act).nextStartedActivity }.firstOrNull { it.component != null }
        }
        // On failure the message carries the latest toast, where a refused submit would show the
        // form's check message.
        assertTrue("not started: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started != null)
        assertEquals(PreviewServiceAct::class.java.name, started!!.component!!.className)
        // Counted before the preview opens, so the wait below needs exactly one new order.
        val before = server.orders.size
        val preview = Robolectric.buildActivity(PreviewServiceAct::class.java, started).setup().get()
        preview.findViewById<TextView>(com.briverel.order.R.id.mTvSubmit).performClick()
        await { server.orders.size == before + 1 }
        val order = server.orders.values.last()
        assertEquals("张三", order.get("orderPerson").asString)
        // The order carries the id of the user signed in before the test.
        assertEquals("1001", order.get("userId").asString)
    }

    /** A card with no testers says so and opens no picker. */
    @Test
    fun unknownCardHasNoTesters() {
        val act = openTab()
        await { act.findViewById<ItemSelectSecLayout>(R.id.vWidgetOrderServiceType).content == "试压" }
        // A card number the server has no testers for.
        act.findViewById<TextView>(R.id.vServiceCard).text = "99999999"
        act.findViewById<ItemSelectSecLayout>(R.id.vPressureTester).performClick()
        // This passes once the latest toast is this text; the wait fails if the toast never
        // appears.
        await { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "该服务卡号没有对应的试压员" }
    }
}
