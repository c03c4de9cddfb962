/*
 * Exercises UploadPipeImageAct's photo grid, the draft it keeps through PipeUtils, and its submit.
 * stored() puts files on the server's copy of an order by uploading temporary files through
 * OssUploadUtils and adding them under attachs; open() starts the screen for an order through a
 * Host. Tests tap tiles, leave with onBackPressed and a confirm, then read either the server's
 * order or the PipeModel draft stored for the order id. The draft's content is JSON, decoded into
 * the orderform PipeModel. addPhoto() sets offlineFlag and grants storage before picking an album
 * photo.
 */
package com.briverel.orderform.ui

import androidx.recyclerview.widget.RecyclerView
import briverel.common.model.FileModel
import briverel.common.sqlite.pipe.PipeModel
import briverel.common.sqlite.pipe.PipeUtils
import briverel.common.ui.application.CommonApp
import briverel.common.utils.OssUploadUtils
import com.briverel.hydhome.StartTestBase
import com.briverel.orderform.R
import com.briverel.orderform.StandIn
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.situation.UploadPipeImageAct
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import com.briverel.base.permission.Permission
import com.briverel.hydhome.pickFromAlbum

/** Pipe photos kept as a draft come back when the screen is opened again; submitting them clears the draft. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class UploadPipeImageActTest : StartTestBase() {

    /**
     * id defaults to 5003, and the trailing 1 is passed to startAct as it stands.
     */
    private fun open(host: Host, id: String = "5003"): Pair<UploadPipeImageAct, RecyclerView> {
        UploadPipeImageAct.startAct(host, 0, id, 1)
        val act = Robolectric.buildActivity(UploadPipeImageAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return act to act.findViewById(R.id.mRvUpload)
    }

    /** Files already sent for an order (uploaded to the stand-in), under the order's attachs key. */
    private fun stored(host: Host, id: String, key: String, vararg remarks: String, suffix: String = ".jpg") {
        // Each remark gets its own 3-byte temp file, uploaded and awaited one at a time; the local
        // path is then cleared, so the stored model carries no local path, only the remark and
        // whatever the upload set.
        val files = remarks.map { remark ->
            val f = FileModel().apply { loacalurl = java.io.File.createTempFile("pipe", suffix).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path }
            var done = false
            OssUploadUtils.upload(host, f) { done = true }
            await { done }
            f.loacalurl = null
            f.remark = remark
            f
        }
        // JsonObject.add replaces any attachs already on the order, so after each call only this
        // key is present.
        server.orders[id]!!.add("attachs", JsonObject().apply { add(key, Gson().toJsonTree(files)) })
    }

    @Test
    fun draftComesBackAndSubmitClearsIt() {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Two entrance photos already sent for the order.
        stored(host, "5003", "entrance", "进门1", "进门2")

        // These are vars because the second opening below reassigns them.
        var (act, list) = open(host)
        await { StandIn.layout(list); StandIn.find(list, "进门2") != null }
        var row = StandIn.find(list, "进门2")!!
        // Climbs from the matched text to the row that is a direct child of the list, where its
        // mIvDel button is found.
        while (row.parent !== list) row = row.parent as android.view.View
        row.findViewById<android.view.View>(R.id.mIvDel).performClick()
        // Leaving after a delete brings up a dialog, and confirming it lets the screen finish.
        act.onBackPressed()
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { act.isFinishing }
        // With attachs removed on the server, the next opening can only get 进门1 from the draft.
        server.orders["5003"]!!.remove("attachs")

        open(host).let { act = it.first; list = it.second }
        await { StandIn.layout(list); StandIn.find(list, "进门1") != null }
        // 进门2 was deleted before leaving, so it must stay absent.
        assertEquals(null, StandIn.find(list, "进门2"))
        act.onTvRightClick()
        // Submit writes attachs back, and its entrance list must hold only the one photo left.
        await { server.orders["5003"]!!.has("attachs") }
        assertEquals(1, server.orders["5003"]!!.getAsJsonObject("attachs").getAsJsonArray("entrance").size())
        // draft starts non-null, so the wait ends only when the query's callback reports null for
        // 5003.
        var draft: PipeModel? = PipeModel()
        await { PipeUtils.queryItemByOrderId("5003") { draft = it }; draft == null }
    }

    /** Every tile shows, the add tiles included; a stored video shows under its video layer. */
    @Test
    fun tilesShowAndAVideoShowsAsOne() {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Stores one .mp4 file with an empty remark under the key video.
        stored(host, "5003", "video", "", suffix = ".mp4")
        val (_, list) = open(host)
        // Measures and lays the list out at 720 by 4000 on every call, so every tile is a child,
        // and returns the icons found in them.
        val icons = {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 4000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.view.View>(R.id.mIvIcon) }
        }
        // The video tile is recognised by its vLyVideo layer being shown.
        await { icons().any { (it.parent as android.view.View).findViewById<android.view.View>(R.id.vLyVideo).isShown } }
        // Expects at least six icons, with the add tiles counted alongside the stored video.
        assertEquals(true, icons().size >= 6)
        assertEquals(true, icons().all { it.isShown })
    }

    /** A remark changed alone asks before leaving and is kept in the draft. */
    @Test
    fun remarkChangedAloneIsKeptOnLeaving() {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        stored(host, "5007", "entrance", "进门1")
        val (act, list) = open(host, "5007")
        await { StandIn.layout(list); StandIn.find(list, "进门1") != null }
        // Tapping the photo opens a prompt, and the text typed into m_et_prompt becomes the remark
        // when 确定 is tapped.
        StandIn.find(list, "进门1")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(briverel.common.R.id.m_et_prompt).setText("总阀")
        StandIn.click(dialog.window!!.decorView, "确定")
        act.onBackPressed()
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { act.isFinishing }
        var draft: PipeModel? = null
        // draft starts as null, so the wait lasts until a draft for 5007 exists.
        await { PipeUtils.queryItemByOrderId("5007") { draft = it }; draft != null }
        val photos = Gson().fromJson(draft!!.content, com.briverel.orderform.model.PipeModel::class.java).entrance
        // Entries without a url are skipped, exactly one must remain, and its remark must be 总阀.
        assertEquals("总阀", photos!!.single { !it.url.isNullOrEmpty() }.remark)
    }

    /** 1002 adds a photo to the order from the album; [before] runs just before the add tile is tapped. */
    private fun addPhoto(id: String, before: () -> Unit = {}): Pair<UploadPipeImageAct, RecyclerView> {
        signIn("1002")
        // Config.offlineFlag is set to 1 before the screen opens, and nothing here sets it back.
        com.briverel.base.Config.offlineFlag = 1
        // Grants the STORAGE group up front, so the album pick is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val (act, list) = open(host, id)
        // childCount > 1 makes sure index 1 exists; its icon is the add tile tapped below.
        await { StandIn.layout(list); list.childCount > 1 }
        before()
        list.getChildAt(1).findViewById<android.view.View>(R.id.mIvIcon).performClick()
        await { act.supportFragmentManager.findFragmentByTag("mDialogSelImg")?.view != null }
        // The tap on 相册选择 in the mDialogSelImg fragment's view is made inside pickFromAlbum's
        // block.
        pickFromAlbum { StandIn.click(act.supportFragmentManager.findFragmentByTag("mDialogSelImg")!!.requireView(), "相册选择") }
        return act to list
    }

    /** A photo whose upload fails stays as a tile to retry. */
    @Test
    fun photoWhoseUploadFailsCanBeRetried() {
        // The server is stopped just before the add tile is tapped, so the upload that follows the
        // pick fails.
        val (_, list) = addPhoto("5003") { server.stop() }
        await { StandIn.layout(list); StandIn.find(list, "轻触重试") != null }
    }

    /** Photos only added (none deleted) are kept as a draft when the screen is left. */
    @Test
    fun addedPhotosAreKeptOnLeaving() {
        val (act, _) = addPhoto("5001")
        // Waits until an upload has reached the server and no dialog is showing before leaving.
        await { server.uploads.isNotEmpty() && ShadowDialog.getShownDialogs().none { it.isShowing } }
        act.onBackPressed()
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { act.isFinishing }
        var draft: PipeModel? = null
        await { PipeUtils.queryItemByOrderId("5001") { draft = it }; draft != null }
        val photos = Gson().fromJson(draft!!.content, com.briverel.orderform.model.PipeModel::class.java).entrance
        // Exactly one entry may carry a url: the one photo added.
        assertEquals(1, photos!!.count { !it.url.isNullOrEmpty() })
    }
}
