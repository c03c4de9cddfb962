package com.velmerex.waterproof

import android.app.Activity
import briverel.common.helper.router.RouterHelper
import com.briverel.base.Config
import com.briverel.base.permission.Permission
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.velmerex.waterproof.activity.PipServicePictureAct
import com.velmerex.waterproof.activity.ServicePrepareAct
import com.velmerex.waterproof.fragment.PipServicePictureFra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The waterproof screens' photos: taken from the album, uploaded to the stand-in and saved with the order. */
@RunWith(RobolectricTestRunner::class)
class WaterproofPhotosTest : WaterproofTestBase() {
    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
    }

    /** In the photo source dialog the album is picked, and in the album (the picker library's screen) one photo. */
    private fun pickFromAlbum(act: Activity) {
        // The picker ignores a start within 600 ms of its last one on its own clock (the test clock starts near 0).
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        SelectorProviders.getInstance().destroy()
        tap(textView(act, "相册选择"))
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = photo.path }))
    }

    @Test
    fun pipeServicePhotosAreUploadedAndSaved() {
        Config.offlineFlag = 1
        RouterHelper.buildPipServicePicture(host, "7004")
        val act = next(host, PipServicePictureAct::class.java)
        val fra = act.supportFragmentManager.fragments.filterIsInstance<PipServicePictureFra>().first()
        val rv = fra.binding!!.vRvContent
        await { rv.adapter?.itemCount == 2 }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        tap(views(rv.getChildAt(0)).first { it.id == R.id.vIvIcon })
        pickFromAlbum(act)
        val saved = { order("7004")["pipePics"]?.asJsonObject?.entrySet()?.firstOrNull()?.value?.asJsonObject }
        runCatching { await { saved()?.get("servicePic")?.asJsonArray?.get(0)?.asJsonObject?.get("pics")?.asJsonArray?.size() == 1 } }
        assertEquals("saved: ${order("7004")["pipePics"]}", 1, saved()?.get("servicePic")?.asJsonArray?.get(0)?.asJsonObject?.get("pics")?.asJsonArray?.size())
        val id = saved()!!["servicePic"].asJsonArray[0].asJsonObject["pics"].asJsonArray[0].asJsonObject["id"].asString
        assertTrue(server.uploads.containsKey(id))
        tap(textView(act, "提交"))
        await { act.isFinishing }
    }


    @Test
    fun servicePreparationKeepsItsEntryPhoto() {
        RouterHelper.buildServicePrepare(host, "7004")
        val act = next(host, ServicePrepareAct::class.java)
        await { act.binding!!.serviceDetailAddr.content == "文一西路400号" }
        Config.offlineFlag = 1
        tap(act.binding!!.inDoorId.findViewById(briverel.common.R.id.vIvIcon))
        pickFromAlbum(act)
        await { order("7004")["prepare"]?.asJsonObject?.get("inDoorId")?.asString?.let { server.uploads.containsKey(it) } == true }
    }
}
