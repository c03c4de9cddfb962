/*
 * Drives the smart pressure test through PressureSDK, with time advanced only by the main looper's
 * idleFor. The flow covers scan and connect, a timed test, early stop or restart, saving the
 * result to order 5000, and refusing an out-of-range setting. setUp registers mainActCallback with
 * the SDK. The callback copies smart readings into PressureSDKUtils and posts RxBus event 50, the
 * shared state the screens read. tearDown releases both PressureSDKUtils and the SDK, so no
 * connection or reading carries into the next test. The length of each idle decides how far the
 * running test has got before the asserts.
 */
package com.velmerex.other

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import briverel.common.utils.ChangeNetParamConfigurator
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.prisavel.base.rxbus.RxBus
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.CommandCallback
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.config.Mode
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.activity.BluetoothListAct
import com.velmerex.other.activity.PressureMainAct
import com.velmerex.other.activity.PressureSettingAct
import com.velmerex.other.activity.SmartPressureAct
import com.velmerex.other.fragment.SmartPressureFra
import com.velmerex.other.utils.PressureSDKUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.param.RxHttpPlugins
import com.briverel.hydhome.StartTestBase
import java.time.Duration

/** The smart pressure test on the simulated gauge, saved to an order of the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = com.briverel.base.base.application.BaseApplication::class)
class OtherPressureTest : StartTestBase() {

    /** What MainAct's data callback does: keep each smart reading (and a result) and tell event 50. */
    private val mainActCallback = object : DataCallback {
        override fun onData(data: RealData?) {
            // Readings in any mode but SMART are ignored, null included.
            if (data?.mode != Mode.SMART) return
            PressureSDKUtils.pressureData = data
            // pressureData holds every smart reading; resultData only one that carries a qualified
            // or unqualified result.
            if (data.status == Status.RESULT_UNQUALIFIED || data.status == Status.RESULT_QUALIFIED) PressureSDKUtils.resultData = data
            // Posted after storing, so listeners of event 50 read the new values.
            RxBus.post(50, 1)
        }

        override fun onError(message: String?) {}
    }

    @Before
    fun setUp() {
        com.prisavel.base.base.application.BaseApplication.setApp(RuntimeEnvironment.getApplication())
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        signIn("1001", "plumber")
        // Registered before any test connects, so no reading is missed.
        PressureSDK.getInstance().registerDataCallback(mainActCallback)
    }

    @After
    fun tearDown() {
        // Clears the shared test state and the SDK's connection and callbacks.
        PressureSDKUtils.release()
        PressureSDK.getInstance().release()
    }

    private fun texts(v: View): List<String> {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1280)
        val out = mutableListOf<String>()
        fun walk(x: View) {
            if (x.visibility != View.VISIBLE) return
            if (x is TextView) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /**
     * Clicks the nearest clickable ancestor of the first matching text, depth-first; no match
     * fails at the !!.
     */
    private fun click(root: View, text: String) {
        fun find(x: View): View? = if (x is TextView && x.text.toString() == text) x
        else (x as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)

    @Test
    fun scanListsTheGaugeAndATapConnectsAndOpensTheTest() {
        val act = Robolectric.buildActivity(BluetoothListAct::class.java).setup().get()
        // 600 ms of looper time lets the scan list the gauge before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        click(act.window.decorView, "SmartPressure-0001")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(PressureSDK.getInstance().isConnected)
        // Connecting opens the test screen and closes the list.
        assertEquals(SmartPressureAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
    }

    @Test
    fun deviceWithoutBluetoothIsToldSo() {
        // With Bluetooth reported unsupported, opening the list only shows the toast.
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        Robolectric.buildActivity(BluetoothListAct::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("本机不支持蓝牙", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun smartTestResultIsSavedToTheOrder() {
        PressureSDK.getInstance().connectDevice(BleDevice("5A:3C:00:00:00:01", "SmartPressure-0001"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        PressureSDKUtils.orderId = "5000"
        // t1 and t2 are set to 1 before starting; the run below idles 2 min 2 s and expects a
        // result by then.
        val red = PressureSDK.getInstance().smartSettingRed
        red.t1 = 1
        red.t2 = 1
        PressureSDK.getInstance().setSmartSetting(red, object : CommandCallback {
            override fun onSendSucceed() {}
            override fun onSendFailed(errorMsg: String) {}
        })
        val act = Robolectric.buildActivity(SmartPressureAct::class.java).setup().get()
        val b = act.getBinding()!!
        b.vWidgetPressureSelector.findViewById<View>(R.id.vTvStart).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2).plusSeconds(2))
        assertTrue(act.window.decorView.findViewById<android.widget.RadioButton>(R.id.vRbPassPressureTest).isChecked)
        // The reading is shown in the unit "千克" to two decimals.
        assertTrue(texts(act.window.decorView).contains("0.02千克"))
        // Saving finishes the screen and shows "保存成功".
        act.window.decorView.findViewById<View>(R.id.vTvOk).performClick()
        await { act.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        // Reopens the pressure page for order 5000; "重新试压" shows once the saved result has loaded
        // into the smart tab.
        val main = Robolectric.buildActivity(PressureMainAct::class.java, intent(PressureMainAct::class.java).putExtra("orderId", "5000")).setup().get()
        await { texts(main.window.decorView).contains("重新试压") }
        val smart = main.supportFragmentManager.fragments.filterIsInstance<SmartPressureFra>().single()
        assertEquals("合格", smart.binding!!.passPressureTest.content)
    }

    /** The smart test screen of order 5000, its test running on the connected gauge for 10 s. */
    private fun runningTest(): SmartPressureAct {
        PressureSDK.getInstance().connectDevice(BleDevice("5A:3C:00:00:00:01", "SmartPressure-0001"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        PressureSDKUtils.orderId = "5000"
        val act = Robolectric.buildActivity(SmartPressureAct::class.java).setup().get()
        val b = act.getBinding()!!
        b.vWidgetPressureSelector.findViewById<View>(R.id.vTvStart).performClick()
        // Ten seconds in, the test is still running when returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        return act
    }

    @Test
    fun smartTestStoppedEarlyStopsTheGaugeAndSavesNothing() {
        val act = runningTest()
        val b = act.getBinding()!!
        assertTrue(PressureSDKUtils.isTesting)
        b.vWidgetPressureTesting.findViewById<View>(R.id.vTvEnd).performClick()
        // The end button asks first; "确认" stops the gauge and closes the screen.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        assertTrue(act.isFinishing)
        // Fifty idle minutes let any leftover timers fire, yet nothing is stored locally or on the
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50))
        assertEquals(null, PressureSDKUtils.pressureData)
        assertEquals(null, PressureSDKUtils.resultData)
        assertEquals(null, server.orders["5000"]!!["pressureInfoCompleted"])
    }

    @Test
    fun smartTestRestartedGoesBackToThePipeSelector() {
        val b = runningTest().getBinding()!!
        // In the running widget, vTvStart asks to start over; after "确认" and 2 s the dialog is
        // gone, the pipe selector is back and testing has stopped.
        b.vWidgetPressureTesting.findViewById<View>(R.id.vTvStart).performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, b.vWidgetPressureSelector.visibility)
        assertTrue(!PressureSDKUtils.isTesting)
    }

    @Test
    fun gaugeSettingOutsideItsRangeIsRefused() {
        PressureSDK.getInstance().connectDevice(BleDevice("5A:3C:00:00:00:01", "SmartPressure-0001"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // groupType 1 edits the blue setting, whose k1 must stay 1 to 16.
        val act = Robolectric.buildActivity(PressureSettingAct::class.java, intent(PressureSettingAct::class.java).putExtra("groupType", 1)).setup().get()
        act.getBinding()!!.vWidgetK1.setContent("17")
        click(act.window.decorView, "保存")
        assertEquals("保压水压范围为1~16千克", ShadowToast.getTextOfLatestToast())
        // k1 is still 8, so the refused value was never sent to the gauge.
        assertEquals(8, PressureSDK.getInstance().smartSettingBlue.k1)
    }
}
