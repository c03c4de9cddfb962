package com.velmerex.waterproof

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import briverel.common.helper.router.RouterHelper
import com.briverel.base.Config
import com.briverel.base.permission.Permission
import com.briverel.hydhome.StartTestBase
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.velmerex.waterproof.activity.PipServicePictureAct
import com.velmerex.waterproof.activity.ServicePrepareAct
import com.velmerex.waterproof.fragment.PipServicePictureFra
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.WaterproofArea
import java.io.File

/** The waterproof screens' photos: taken from the album, uploaded to the stand-in and saved with the order. */
@RunWith(RobolectricTestRunner::class)
class WaterproofPhotosTest : StartTestBase() {
    private lateinit var host: Activity
    private val screens = mutableListOf<ActivityController<*>>()

    private fun order(id: String) = WaterproofArea.of(server).orders[id]!!

    @Before
    fun setUp() {
        signIn("1001")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun textView(act: Activity, text: String): TextView =
        (listOf(act.window.decorView) + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView })
            .flatMap { views(it) }.filterIsInstance<TextView>().last { it.text.toString() == text && it.isShown }

    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
