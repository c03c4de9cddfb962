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

    private fun open(host: Host, id: String = "5003"): Pair<UploadPipeImageAct, RecyclerView> {
        UploadPipeImageAct.startAct(host, 0, id, 1)
        val act = Robolectric.buildActivity(UploadPipeImageAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return act to act.findViewById(R.id.mRvUpload)
    }

    @Test
    fun draftComesBackAndSubmitClearsIt() {
        signIn("1002")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Two entrance photos already sent for the order.
        val photos = (1..2).map { n ->
            val f = FileModel().apply { loacalurl = java.io.File.createTempFile("pipe$n", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path }
            var done = false
            OssUploadUtils.upload(host, f) { done = true }
            await { done }
            f.loacalurl = null
            f.remark = "进门$n"
            f
        }
        server.orders["5003"]!!.add("attachs", JsonObject().apply { add("entrance", Gson().toJsonTree(photos)) })

        var (act, list) = open(host)
        await { StandIn.layout(list); StandIn.find(list, "进门2") != null }
        var row = StandIn.find(list, "进门2")!!
        while (row.parent !== list) row = row.parent as android.view.View
        row.findViewById<android.view.View>(R.id.mIvDel).performClick()
        act.onBackPressed()
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { act.isFinishing }
        server.orders["5003"]!!.remove("attachs")

        open(host).let { act = it.first; list = it.second }
        await { StandIn.layout(list); StandIn.find(list, "进门1") != null }
        assertEquals(null, StandIn.find(list, "进门2"))
        act.onTvRightClick()
        await { server.orders["5003"]!!.has("attachs") }
        assertEquals(1, server.orders["5003"]!!.getAsJsonObject("attachs").getAsJsonArray("entrance").size())
        var draft: PipeModel? = PipeModel()
        await { PipeUtils.queryItemByOrderId("5003") { draft = it }; draft == null }
    }

    /** Photos only added (none deleted) are kept as a draft when the screen is left. */
    @Test
    fun addedPhotosAreKeptOnLeaving() {
        signIn("1002")
        com.briverel.base.Config.offlineFlag = 1
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val (act, list) = open(host, "5001")
        await { StandIn.layout(list); list.childCount > 1 }
        list.getChildAt(1).findViewById<android.view.View>(R.id.mIvIcon).performClick()
        await { act.supportFragmentManager.findFragmentByTag("mDialogSelImg")?.view != null }
        pickFromAlbum { StandIn.click(act.supportFragmentManager.findFragmentByTag("mDialogSelImg")!!.requireView(), "相册选择") }
        await { server.uploads.isNotEmpty() && ShadowDialog.getShownDialogs().none { it.isShowing } }
        act.onBackPressed()
        StandIn.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        await { act.isFinishing }
        var draft: PipeModel? = null
        await { PipeUtils.queryItemByOrderId("5001") { draft = it }; draft != null }
        val photos = Gson().fromJson(draft!!.content, com.briverel.orderform.model.PipeModel::class.java).entrance
        assertEquals(1, photos!!.count { !it.url.isNullOrEmpty() })
    }
}
