/*
 * Robolectric tests of the waterproof photo screens, with storage permission granted before each
 * test so that picking from the album is not held up by a prompt. Each test starts a screen with
 * RouterHelper, taps a photo icon or a floor action, and checks the order in WaterproofArea
 * afterwards. Pipe service photos end up in pipePics with an id that server.uploads holds. A floor
 * deleted from a site with two floors leaves one. The preparation screen's entry photo is stored
 * under prepare.inDoorId.
 */
package com.velmerex.waterproof

import android.app.Activity
import briverel.common.helper.router.RouterHelper
import com.briverel.base.Config
import com.briverel.base.permission.Permission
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

/** The waterproof screens' photos: taken from the album, uploaded to the stand-in and saved with the order. */
@RunWith(RobolectricTestRunner::class)
class WaterproofPhotosTest : WaterproofTestBase() {
    @Before
    fun setUp() {
        // Grants the whole STORAGE group to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
    }

    /** In the photo source dialog the album is picked, and in the album one photo. */
    private fun pickFromAlbum(act: Activity) = com.briverel.hydhome.pickFromAlbum { tap(textView(act, "相册选择")) }

    @Test
    fun pipeServicePhotosAreUploadedAndSaved() {
        // offlineFlag is set to 1 before this screen opens; the preparation test sets it only
        // after its screen has loaded.
        Config.offlineFlag = 1
        RouterHelper.buildPipServicePicture(host, "7004")
        val act = next(host, PipServicePictureAct::class.java)
        val fra = act.supportFragmentManager.fragments.filterIsInstance<PipServicePictureFra>().first()
        val rv = fra.binding!!.vRvContent
        await { rv.adapter?.itemCount == 2 }
        // Robolectric lays nothing out by itself; without measure and layout the list has no child
        // views, and getChildAt(0) would be null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // The icon is found among the first row's views; tap passes the click up to the nearest
        // view that has a listener.
        tap(views(rv.getChildAt(0)).first { it.id == R.id.vIvIcon })
        pickFromAlbum(act)
        // A lambda, so each call reads the order afresh: the first entry of pipePics as an object,
        // or null if any step along the path is missing.
        val saved = { order("7004")["pipePics"]?.asJsonObject?.entrySet()?.firstOrNull()?.value?.asJsonObject }
        // A timeout is swallowed so that the assertion below fails with the stored pipePics in its
        // message instead.
        runCatching { await { saved()?.get("servicePic")?.asJsonArray?.get(0)?.asJsonObject?.get("pics")?.asJsonArray?.size() == 1 } }
        assertEquals("saved: ${order("7004")["pipePics"]}", 1, saved()?.get("servicePic")?.asJsonArray?.get(0)?.asJsonObject?.get("pics")?.asJsonArray?.size())
        val id = saved()!!["servicePic"].asJsonArray[0].asJsonObject["pics"].asJsonArray[0].asJsonObject["id"].asString
        // The saved photo's id must be a key of server.uploads, which ties the stored record to an
        // upload.
        assertTrue(server.uploads.containsKey(id))
        tap(textView(act, "提交"))
        await { act.isFinishing }
    }


    /** Deleting one floor of a site with floors leaves the others listed. */
    @Test
    fun deletedFloorLeavesTheOtherFloors() {
        order("7004").add("prepare", com.google.gson.JsonObject().apply { addProperty("workSite", "2") })
        // Two floors, f1 and f2, plus workSite "2" in prepare, so the floor list starts with two
        // rows.
        order("7004").add("pipePics", com.google.gson.JsonParser.parseString("""{"f1":{"pipingName":"1楼"},"f2":{"pipingName":"2楼"}}"""))
        RouterHelper.buildPipServicePicture(host, "7004")
        val act = next(host, PipServicePictureAct::class.java)
        val floors = act.supportFragmentManager.fragments.filterIsInstance<PipServicePictureFra>().first().binding!!.vRvFloor
        await { floors.adapter?.itemCount == 2 }
        tap(textView(act, "删除楼层"))
        // Deleting asks for confirmation first; the count drops from 2 to 1 only after "确定".
        tap(textView(act, "确定"))
        await { floors.adapter?.itemCount == 1 }
    }

    @Test
    fun servicePreparationKeepsItsEntryPhoto() {
        RouterHelper.buildServicePrepare(host, "7004")
        val act = next(host, ServicePrepareAct::class.java)
        // The address loading shows the order has been read before the flag is set and the icon
        // tapped.
        await { act.binding!!.serviceDetailAddr.content == "文一西路400号" }
        Config.offlineFlag = 1
        tap(act.binding!!.inDoorId.findViewById(briverel.common.R.id.vIvIcon))
        pickFromAlbum(act)
        await { order("7004")["prepare"]?.asJsonObject?.get("inDoorId")?.asString?.let { server.uploads.containsKey(it) } == true }
    }
}
