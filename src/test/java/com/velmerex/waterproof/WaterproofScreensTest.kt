/*
 * Robolectric tests that open the waterproof order screens through RouterHelper or their start
 * methods, drive them with taps and the detail page's JavaScript bridge, and then check the orders
 * in WaterproofArea. Most tests wait on a condition rather than a fixed time. Where nothing should
 * happen, they idle the main looper and check that the screen stays open and the order is
 * unchanged. The status checks trace one path: receiving gives "10", setting the visit time "11",
 * signing in "12", ending a tested order moves "4" to "5", a review with a remark sends "5" back
 * to "12", and cancelling gives "7".
 */
package com.velmerex.waterproof

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import briverel.common.helper.router.RouterHelper
import com.velmerex.other.utils.PressureSDKUtils
import com.velmerex.waterproof.activity.MaterialInfoAddAct
import com.velmerex.waterproof.activity.OrderEndAct
import com.velmerex.waterproof.activity.OrderEndOtherAct
import com.velmerex.waterproof.activity.ServicePrepareAct
import com.velmerex.waterproof.activity.WaterproofAssignOrderAct
import com.velmerex.waterproof.activity.RecordActualUsageAddAct
import com.velmerex.waterproof.activity.ServicePictureAddAct
import com.velmerex.waterproof.activity.ServicePictureEntryAct
import com.velmerex.waterproof.activity.BaseInfoAddAct
import com.velmerex.waterproof.activity.BaseInfoOtherAddAct
import com.velmerex.waterproof.fragment.OwnerInfoFra
import com.velmerex.waterproof.fragment.MaterialsUsedFra
import com.velmerex.waterproof.activity.WaterproofDetAct
import com.velmerex.waterproof.utils.VueJs2AndroidUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.WaterproofArea

/** The waterproof order screens, reached as the app reaches them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class WaterproofScreensTest : WaterproofTestBase() {
    /**
     * textView throws when no shown view has the text; runCatching turns that into false, so shows
     * can be polled inside await.
     */
    private fun shows(act: Activity, text: String) = runCatching { textView(act, text) }.isSuccess

    @Test
    fun detailLoadsThePageAndReceivingTheOrderMovesItOn() {
        RouterHelper.buildWaterproofDet(host, "7001", 1)
        val det = next(host, WaterproofDetAct::class.java)
        val web = shadowOf(det.binding!!.vWebView)
        await { web.lastLoadedUrl != null }
        // The page is loaded for this order's id with the workmenu action.
        assertTrue(web.lastLoadedUrl.endsWith("id=7001&action=workmenu"))

        // This is the bridge registered as "handleMessage"; calling startPage directly sends what
        // the page itself would post.
        val bridge = web.getJavascriptInterface("handleMessage") as VueJs2AndroidUtils
        // didTapButtonAction with value 4 receives the order: the screen closes and the status
        // becomes "10".
        bridge.startPage("""{"action":"didTapButtonAction","value":4}""")
        await { det.isFinishing }
        assertEquals("10", order("7001")["orderStatus"].asString)
    }

    @Test
    fun endingATestedOrderSendsItsStatusToReview() {
        RouterHelper.buildOrderEnd(host, "7003")
        val end = next(host, OrderEndAct::class.java)
        await { end.binding!!.vRvContent.adapter?.itemCount == 3 }
        // A finish result must be picked; picking "合格" gives finishStatus "2" and status "5".
        tap(textView(end, "合格"))
        textView(end, "提交").performClick()
        await { end.isFinishing }
        assertEquals("5", order("7003")["orderStatus"].asString)
        assertEquals("2", order("7003")["finish"].asJsonObject["finishStatus"].asString)
    }

    @Test
    fun endingAsksForAStatusFirst() {
        RouterHelper.buildOrderEnd(host, "7003")
        val end = next(host, OrderEndAct::class.java)
        await { end.binding!!.vRvContent.adapter?.itemCount == 3 }
        textView(end, "提交").performClick()
        // There is nothing to wait for here: one idle runs the click's work, and then the status
        // must still be "4" with the screen still open.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4", order("7003")["orderStatus"].asString)
        assertTrue(!end.isFinishing)
    }

    @Test
    fun baseInfoIsSavedFromThePage() {
        RouterHelper.buildWaterproofDet(host, "7002", 2)
        val det = next(host, WaterproofDetAct::class.java)
        val web = shadowOf(det.binding!!.vWebView)
        await { web.lastLoadedUrl != null }
        (web.getJavascriptInterface("handleMessage") as VueJs2AndroidUtils)
            .startPage("""{"action":"service-construction","value":1}""")
        shadowOf(Looper.getMainLooper()).idle()
        val base = next(det, BaseInfoAddAct::class.java)
        // customerName is a widget, and its text field is found as its first EditText.
        val name = views(base.binding!!.customerName).filterIsInstance<EditText>().first()
        await { name.text.toString() == "李女士" }
        name.requestFocus()
        name.setText("李女士二")
        textView(base, "保存").performClick()
        await { base.isFinishing }
        assertEquals("李女士二", order("7002")["customerName"].asString)
        // Reopening the screen checks that the saved name is what it loads back.
        BaseInfoAddAct.start(host, "7002", 2)
        val again = next(host, BaseInfoAddAct::class.java)
        await { views(again.binding!!.customerName).filterIsInstance<EditText>().first().text.toString() == "李女士二" }
    }

    @Test
    fun actualUsageRowIsAddedFromACategoryAndSaved() {
        RecordActualUsageAddAct.start(host, "7002", 1)
        val usage = next(host, RecordActualUsageAddAct::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The add icon lists the material categories, and picking one adds one row.
        usage.binding!!.vIvAdd.performClick()
        await { shows(usage, "防水涂料") }
        textView(usage, "防水涂料").performClick()
        await { usage.binding!!.vRvContent.adapter?.itemCount == 1 }
        textView(usage, "保存").performClick()
        await { usage.isFinishing }
        val rows = order("7002")["usage"].asJsonArray
        assertEquals("m1", rows[0].asJsonObject["materialId"].asString)
        // The row comes from category m1 with a count of 1.
        assertEquals(1, rows[0].asJsonObject["num"].asInt)
    }

    @Test
    fun roomPhotosAreListedAndSavedPerRoom() {
        ServicePictureEntryAct.start(host, "7002", 1)
        val entry = next(host, ServicePictureEntryAct::class.java)
        await { entry.binding!!.vRvContent.adapter?.itemCount == 1 }
        val rv = entry.binding!!.vRvContent
        // Laid out so the row exists to be clicked and its "0%" text is shown.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        assertEquals("0%", textView(entry, "0%").text.toString())
        rv.getChildAt(0).performClick()
        val room = next(entry, ServicePictureAddAct::class.java)
        // The room screen lists three photo slots, and saving stores three roomPics for that room.
        await { room.binding!!.vRvContent.adapter?.itemCount == 3 }
        textView(room, "保存").performClick()
        await { WaterproofArea.of(server).rooms.values.first()["roomPics"].asJsonArray.size() == 3 }
    }

    @Test
    fun materialCheckSumsTheRoomAreas() {
        MaterialInfoAddAct.start(host, "7001")
        val act = next(host, MaterialInfoAddAct::class.java)
        await { act.binding!!.vRvRoomInfoAdd.adapter?.itemCount == 2 }
        val rows = views(act.binding!!.vRvRoomInfoAdd).filter { it.id == R.id.vIvJsj }
        // Each room's calculator gets its own expression: 3.5*4+2 = 16 and 1/3 = 0.333…, so the
        // total of 16.333… is shown as "16.33".
        for ((row, sum) in rows.zip(listOf("3.5*4+2", "1/3"))) {
            tap(row)
            // The last shown EditText is the calculator dialog's input, since the dialog's views
            // come after the screen's own fields.
            views(act.window.decorView).filterIsInstance<EditText>().last { it.isShown }.setText(sum)
            tap(textView(act, "计算"))
            tap(textView(act, "确定"))
        }
        assertEquals("16.33", act.binding!!.materialCheckArea.text.toString())
        textView(act, "保存").performClick()
        await { act.isFinishing }
        assertEquals("16.33", order("7001")["materials"].asJsonObject["materialCheckArea"].asString)
    }

    @Test
    fun pipeOrderEndsOnceItsCheckCategoryIsConfirmed() {
        RouterHelper.buildOrderEndOther(host, "7004", 1)
        val end = next(host, OrderEndOtherAct::class.java)
        // The end screen for a pipe order lists four rows.
        await { end.binding!!.vRvContent.adapter?.itemCount == 4 }
        tap(textView(end, "合格"))
        textView(end, "提交").performClick()
        // Submitting stores orderFinishStatus "1" and status "12" and then asks for confirmation;
        // only "确定" moves the status to "5".
        await { shows(end, "确定") }
        assertEquals("1", order("7004")["orderFinishStatus"].asString)
        assertEquals("12", order("7004")["orderStatus"].asString)
        tap(textView(end, "确定"))
        await { order("7004")["orderStatus"].asString == "5" }
    }

    @Test
    fun orderIsAssignedToThePickedStaffOnce() {
        RouterHelper.buildWaterproofAssignOrder(host, "7001", 1)
        val act = next(host, WaterproofAssignOrderAct::class.java)
        // The person views get their click listeners only once the staff lists are loaded.
        await { act.binding!!.constructPersonView.hasOnClickListeners() }
        tap(act.binding!!.constructPersonView)
        tap(textView(act, "施工员刘工"))
        tap(act.binding!!.servicePersonView)
        tap(textView(act, "服务员陈工"))
        textView(act, "提交").performClick()
        await { act.isFinishing }
        // The picked construction person is stored by id, "2002".
        assertEquals("2002", order("7001")["constructPerson"].asString)

        RouterHelper.buildWaterproofAssignOrder(host, "7001", 1)
        val again = next(host, WaterproofAssignOrderAct::class.java)
        // Opening the screen again shows the stored person, so the earlier assignment was loaded.
        await { again.binding!!.constructPersonView.content == "施工员刘工" }
        textView(again, "提交").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Resubmitting the same assignment must not close the screen; the sleep between two idles
        // gives background work time to post its results before the check.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!again.isFinishing)
    }

    @Test
    fun servicePreparationSavesEachChangeAndStartsThePressureTest() {
        RouterHelper.buildServicePrepare(host, "7004")
        val act = next(host, ServicePrepareAct::class.java)
        await { act.binding!!.serviceDetailAddr.content == "文一西路400号" }
        act.binding!!.enterPress.setContent("1.8")
        // No save button is pressed: the change alone is written to prepare.enterPress.
        await { order("7004")["prepare"]?.asJsonObject?.get("enterPress")?.asString == "1.8" }
        // Cleared first, so the assertion shows that the click is what set the order id.
        PressureSDKUtils.orderId = null
        act.binding!!.vTvTest.performClick()
        assertEquals("7004", PressureSDKUtils.orderId)
    }

    @Test
    fun baseInfoOfAPipeOrderIsSavedFromItsTabs() {
        RouterHelper.buildBaseInfoOther(host, "7004", 0)
        val act = next(host, BaseInfoOtherAddAct::class.java)
        // A non-null params shows the screen has its data before the tab fragments are used.
        await { act.params != null }
        val owner = act.supportFragmentManager.fragments.filterIsInstance<OwnerInfoFra>().first()
        owner.binding!!.customerName.content = "孙女士"
        textView(act, "保存").performClick()
        await { order("7004")["baseOther"].asJsonObject["customerInfo"].asJsonObject["customerName"].asString == "孙女士" }
        // The principal's project manager, never touched in this test, is saved unchanged
        // alongside the owner's new name.
        assertEquals("钱经理", order("7004")["baseOther"].asJsonObject["principalInfo"].asJsonObject["projectManager"].asString)
    }

    @Test
    fun orderIsCancelledWithTheTypedReason() {
        RouterHelper.buildWaterproofDet(host, "7001", 1)
        val det = next(host, WaterproofDetAct::class.java)
        await { shows(det, "取消订单") }
        tap(textView(det, "取消订单"))
        // The cancel dialog's first EditText takes the reason.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().first().setText("客户改期")
        // textView takes the last shown match, and dialogs are listed after the screen, so this
        // taps the dialog's "取消订单" rather than the screen's.
        tap(textView(det, "取消订单"))
        await { det.isFinishing }
        assertEquals("7", order("7001")["orderStatus"].asString)
        assertEquals("客户改期", order("7001")["cancelReason"].asString)
    }

    /** The detail page of the order, loaded, with its web bridge. */
    private fun detail(id: String): Pair<WaterproofDetAct, VueJs2AndroidUtils> {
        RouterHelper.buildWaterproofDet(host, id, 1)
        val det = next(host, WaterproofDetAct::class.java)
        val web = shadowOf(det.binding!!.vWebView)
        await { web.lastLoadedUrl != null }
        // The page's URL having loaded is taken as the sign that the bridge is ready to use.
        return det to web.getJavascriptInterface("handleMessage") as VueJs2AndroidUtils
    }

    @Test
    fun visitTimeIsSetFromTheTimeDialog() {
        // The status is set to "10" first so that the visit-time action applies; confirming then
        // moves it to "11".
        order("7001").addProperty("orderStatus", "10")
        val (det, bridge) = detail("7001")
        bridge.startPage("""{"action":"didTapButtonAction","value":8}""")
        shadowOf(Looper.getMainLooper()).idle()
        // tv_decide accepts the dialog's preset time; serviceTime must then have the form
        // year-month-day hour:minute.
        ShadowDialog.getLatestDialog().findViewById<View>(briverel.common.R.id.tv_decide).performClick()
        await { det.isFinishing }
        assertEquals("11", order("7001")["orderStatus"].asString)
        assertTrue(order("7001")["serviceTime"].asString.matches(Regex("\\d{4}-\\d+-\\d+ \\d+:\\d+")))
    }

    @Test
    fun signingInStartsTheService() {
        // Status "11" is where signing in applies; confirming sets "12" and adds a signInTime.
        order("7001").addProperty("orderStatus", "11")
        val (det, bridge) = detail("7001")
        bridge.startPage("""{"action":"didTapButtonAction","value":6}""")
        await { shows(det, "确认签到") }
        tap(textView(det, "确认签到"))
        await { det.isFinishing }
        assertEquals("12", order("7001")["orderStatus"].asString)
        assertTrue(order("7001").has("signInTime"))
    }

    @Test
    fun reviewWithARemarkRejectsTheOrder() {
        order("7003").addProperty("orderStatus", "5")
        val (det, bridge) = detail("7003")
        bridge.startPage("""{"action":"didTapButtonAction","value":7}""")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // mllyNot is clicked before the remark is typed into m_et_prompt, and m_xtv_deal sends it;
        // the order goes back to "12" with the remark stored.
        dialog.findViewById<View>(briverel.common.R.id.mllyNot).performClick()
        dialog.findViewById<EditText>(briverel.common.R.id.m_et_prompt).setText("照片不全")
        dialog.findViewById<View>(briverel.common.R.id.m_xtv_deal).performClick()
        await { det.isFinishing }
        assertEquals("12", order("7003")["orderStatus"].asString)
        assertEquals("照片不全", order("7003")["reviewRemark"].asString)
    }

    @Test
    fun removingAUsageRowLeavesTheOthers() {
        RecordActualUsageAddAct.start(host, "7002", 1)
        val usage = next(host, RecordActualUsageAddAct::class.java)
        // Each pass opens the category list and picks one entry, so two rows are made: m1, then
        // m2.
        for (name in listOf("防水涂料", "堵漏王")) {
            usage.binding!!.vIvAdd.performClick()
            await { shows(usage, name) }
            textView(usage, name).performClick()
        }
        val rv = usage.binding!!.vRvContent
        await { rv.adapter?.itemCount == 2 }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // Deleting the first row, m1, leaves only m2 to be saved.
        rv.getChildAt(0).findViewById<View>(R.id.vIvDel).performClick()
        textView(usage, "保存").performClick()
        await { usage.isFinishing }
        assertEquals(listOf("m2"), order("7002")["usage"].asJsonArray.map { it.asJsonObject["materialId"].asString })
    }

    @Test
    fun manifoldProductIsChosenAndSaved() {
        RouterHelper.buildBaseInfoOther(host, "7004", 0)
        val act = next(host, BaseInfoOtherAddAct::class.java)
        await { act.params != null }
        val used = act.supportFragmentManager.fragments.filterIsInstance<MaterialsUsedFra>().first()
        // The picker lists products once they are loaded; choosing "分水器" stores manifoldProductId
        // "p3" under qualityInfo.
        tap(used.binding!!.manifoldProduct)
        await { shows(act, "分水器") }
        tap(textView(act, "分水器"))
        textView(act, "保存").performClick()
        await { order("7004")["baseOther"].asJsonObject["qualityInfo"]?.asJsonObject?.get("manifoldProductId")?.asString == "p3" }
    }
}
