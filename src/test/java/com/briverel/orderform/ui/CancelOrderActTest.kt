/*
 * Signs in as the installer, opens CancelOrderAct for order 5003 with serviceType 1, picks a
 * finish status from the "itemSelect" sheet, and submits through onTvRightClick and the 确定 dialog.
 * The stored order must end with orderFinishStatus 1 for 正常完工 or 8 for 漏损, and with statusIcon 4
 * in both cases. The leak case first sets offlineFlag on the stored order and grants storage
 * permission. It shows that a submit without photos leaves statusIcon at 3, then uploads one photo
 * through pickFromAlbum and submits again.
 */
package com.briverel.orderform.ui

import android.content.Intent
import android.os.Looper
import briverel.common.ui.application.CommonApp
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.StandIn.Companion.await
import com.briverel.orderform.ui.cancelorder.CancelOrderAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briverel.hydhome.pickFromAlbum
import com.briverel.base.permission.Permission
import org.robolectric.RuntimeEnvironment

/** The installer ends an order in service: it goes to examination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class CancelOrderActTest {
    private lateinit var standIn: StandIn

    @Before
    fun setUp() {
        standIn = StandIn("13800000002", "pass2222")
    }

    @After
    fun tearDown() = standIn.stop()

    private fun pick(act: CancelOrderAct, status: String) {
        val field = act.findViewById<android.view.View>(R.id.mStatus)
        // The status field gets its click listener only after the screen has loaded, so the test
        // sleeps briefly and then waits for the listener before tapping.
        Thread.sleep(300)
        await { field.hasOnClickListeners() }
        field.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = act.supportFragmentManager.findFragmentByTag("itemSelect")!!
        // The sheet's own view is searched, since the status rows are found through requireView.
        StandIn.click(sheet.requireView(), status)
    }

    @Test
    fun endingAnOrderSendsItToExamination() {
        val act = Robolectric.buildActivity(CancelOrderAct::class.java,
            Intent().putExtra("id", "5003").putExtra("serviceType", 1)).setup().get()
        pick(act, "正常完工")
        act.onTvRightClick()
        // The 确定 dialog shows only after the submit step has run, so the test waits for a dialog
        // that contains it.
        await { ShadowDialog.getLatestDialog()?.let { StandIn.find(it.window!!.decorView, "确定") } != null }
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        // The safe call allows orderFinishStatus to be absent until the server stores it.
        await { standIn.order("5003").get("orderFinishStatus")?.asInt == 1 }
        assertEquals(4, standIn.order("5003").get("statusIcon").asInt)
    }

    /** A leak finish needs leak photos: without them the order can't be submitted; with one uploaded it goes to examination. */
    @Test
    fun leakFinishNeedsItsPhotos() {
        // The stored order is changed before the screen opens, so the screen loads it with
        // offlineFlag 1.
        standIn.order("5003").addProperty("offlineFlag", 1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
        val act = Robolectric.buildActivity(CancelOrderAct::class.java,
            Intent().putExtra("id", "5003").putExtra("serviceType", 1)).setup().get()
        pick(act, "漏损")
        act.onTvRightClick()
        // Nothing should change here, so there is no await: a short sleep and an idle give the
        // submit time to run, and statusIcon must still be 3.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, standIn.order("5003").get("statusIcon").asInt)

        val list = act.findViewById<RecyclerView>(R.id.mRvLs)
        StandIn.layout(list)
        // The last child's mIvIcon is the cell that opens the image sheet tagged mDialogSelImg.
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.mIvIcon).performClick()
        await { act.supportFragmentManager.findFragmentByTag("mDialogSelImg")?.view != null }
        pickFromAlbum { StandIn.click(act.supportFragmentManager.findFragmentByTag("mDialogSelImg")!!.requireView(), "相册选择") }
        // The next submit waits until the server has recorded an upload and no dialog is still
        // showing.
        await { standIn.server.uploads.isNotEmpty() && ShadowDialog.getShownDialogs().none { it.isShowing } }
        act.onTvRightClick()
        await { ShadowDialog.getLatestDialog()?.let { StandIn.find(it.window!!.decorView, "确定") } != null }
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { standIn.order("5003").get("orderFinishStatus")?.asInt == 8 }
        assertEquals(4, standIn.order("5003").get("statusIcon").asInt)
    }
}
