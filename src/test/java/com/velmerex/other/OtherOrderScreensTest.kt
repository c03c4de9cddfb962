/*
 * Runs an installer's order screens end to end under Robolectric. Each test signs in as user 1002
 * and opens a screen through RouterHelper from a bare Host activity. It then builds the activity
 * that Host started with next and acts on it as a user would. shown, texts and tap lay out the
 * window and any shown dialogs, and find views by their visible text. pick answers the picture
 * selector's result callback directly instead of opening a camera or album. Results are checked
 * both on screen and in the `server` fixture's order records, under pressureInfoCompleted and
 * vrUrl.
 */
package com.velmerex.other

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.BrowserAct
import briverel.common.widget.webview.WebParam
import com.briverel.hydhome.StartTestBase
import com.briverel.orderform.main.Host
import com.briverel.orderform.ui.detail.OrderDetailAct
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.velmerex.other.activity.DkJsBridgeAct
import com.velmerex.other.activity.JsUtils
import com.velmerex.other.activity.PressureMainAct
import com.velmerex.other.activity.VRMakeAct
import com.velmerex.other.fragment.NormalPressureFra
import com.velmerex.other.fragment.OtherVRMakeFra
import com.velmerex.other.fragment.ZCVRMakeFra
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** An installer's order: its manual pressure test, its VR link; and the face-check page's bridge. */
@RunWith(RobolectricTestRunner::class)
class OtherOrderScreensTest : StartTestBase() {
    /**
     * Built fresh before each test; every screen here is launched from it, so next reads its
     * started-activity queue.
     */
    private lateinit var host: Host

    @Before
    fun setUp() {
        // Signs in as 1002 before any activity is built.
        signIn("1002")
        // Camera and storage are granted up front, so photo picking does not stop on a permission
        // request; aPagesFileInputLeftWithoutAFileHearsSo takes the camera back for its own case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Builds the activity from the intent Host started most recently; nextStartedActivity removes
     * that intent from the queue, so each call must follow exactly one router call whose target is
     * cls.
     */
    private fun <T : Activity> next(cls: Class<T>): T =
        Robolectric.buildActivity(cls, shadowOf(host).nextStartedActivity).setup().get()

    /**
     * Depth-first, each parent before its children in child order; hidden views are included here
     * and filtered out by shown.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The shown views of the screen and the dialogs over it, laid out at a phone's size. */
    private fun shown(act: Activity): List<View> {
        // Measuring and laying out the whole window makes lists such as RecyclerView create their
        // item views before the walk.
        val root = act.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 2560)
        // Dialog windows are separate decor views outside the activity's root, so they are
        // appended after it; dialogs without a window are dropped by mapNotNull.
        return (listOf(root) + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView })
            .flatMap { views(it) }.filter { it.isShown }
    }

    /**
     * Text of each shown TextView, buttons included, in the same order as shown.
     */
    private fun texts(act: Activity) = shown(act).filterIsInstance<TextView>().map { it.text.toString() }

    /** A tap as the user makes it: the nearest view that answers clicks takes it. */
    private fun tap(act: Activity, text: String) {
        // last picks the final match, and dialog views come after the activity's in shown, so a
        // dialog's button wins over a same-titled view beneath it; no match throws
        // NoSuchElementException.
        var v: View = shown(act).filterIsInstance<TextView>().last { it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Taps view, and plays the camera or album it opens: the picture selector's caller gets one
     * picture. (The selector drops a tap within 0.6 s of its last one on the device clock, which
     * each test starts anew.)
     */
    private fun pick(view: View, name: String) {
        // lastClickTime is a private static field, hence the reflection and the null receiver;
        // setting it 1000 ms back clears the 0.6 s guard even when pick runs twice in one test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, SystemClock.elapsedRealtime() - 1000)
        view.performClick()
        // The picture is a three-byte temp file, so the paths exist on disk but hold no real
        // image.
        val file = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { realPath = file.path; path = file.path; fileName = name }
        // Calls the listener the screen registered when view was clicked, with one chosen media;
        // destroy then drops the shared selector config before the next pick registers its own.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        SelectorProviders.getInstance().destroy()
    }

    @Test
    fun manualTestIsSavedAndShownInTheOrdersTestSituation() {
        RouterHelper.buildPressureMain(host, "5005")
        val main = next(PressureMainAct::class.java)
        // single() fails unless the screen holds exactly one NormalPressureFra.
        val normal = main.supportFragmentManager.fragments.filterIsInstance<NormalPressureFra>().single()
        // the normal page's own detail has come (it resets the pass buttons and photos)
        await { normal.binding?.vTvSTitle?.text.toString() == "试压图片" }
        // Pass is chosen only after the detail above has arrived; since that arrival resets the
        // pass buttons and photos, an earlier choice would be undone.
        normal.binding!!.vRbPassPressureTest.performClick()
        // Only vIvPic views whose ancestor chain reaches this fragment's root are counted, so
        // same-id views elsewhere in the window are ignored.
        fun photos() = shown(main).filter { it.id == R.id.vIvPic && normal.requireView() in generateSequence(it) { v -> v.parent as? View } }
        pick(photos().single(), "gauge.jpg")
        // Going from one photo slot to two is the sign that the picked photo has landed.
        await { photos().size == 2 }
        tap(main, "保存")
        // Saving finishes the screen; the server record is read only after that.
        await { main.isFinishing }
        assertEquals(1, server.orders["5005"]!!["pressureInfoCompleted"].asInt)

        // The same order's detail must show the saved result "合格" and the "试压图片" section.
        RouterHelper.buildOrderDet(host, "5005")
        val detail = next(OrderDetailAct::class.java)
        await { texts(detail).contains("合格") }
        assertTrue(texts(detail).contains("试压图片"))
    }

    @Test
    fun vrPhotosUploadedGiveTheLinkTheStandInHoldsAndShows() {
        RouterHelper.buildVRMake(host, "5005", "N5005")
        val act = next(VRMakeAct::class.java)
        // "卫生间" appears once the room list has loaded.
        await { texts(act).contains("卫生间") }
        val zc = act.supportFragmentManager.fragments.filterIsInstance<ZCVRMakeFra>().single()
        // views also walks hidden views, so this is the first vIvIcon in tree order; the media's
        // file name is the room title.
        pick(views(zc.requireView()).first { it.id == R.id.vIvIcon }, "卫生间")
        await { zc.isChange }
        tap(act, "保存")
        // The link field turning visible marks that the save has returned with a link.
        await { zc.binding!!.vSEtInput.isShown }
        val url = server.orders["5005"]!!["vrUrl"].asString
        assertEquals(url, zc.binding!!.vSEtInput.text.toString())
        // The stored link is fetched directly; its page must name the room and point at an
        // uploaded file.
        val page = URL(url).readText()
        assertTrue(page.contains("卫生间") && page.contains("/uploads/"))
        // the rooms with no photo have no picture
        assertFalse(page.contains("src=\"null\""))
        // The first tap opens a second "复制链接"; tap's last() then picks that newer one, which
        // writes the clipboard.
        tap(act, "复制链接")
        await { texts(act).count { it == "复制链接" } == 2 }
        tap(act, "复制链接")
        // primaryClip must be non-null, otherwise the !! fails the test.
        val clip = act.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())
    }

    @Test
    fun aLinkEnteredUnderOtherVrIsStoredOnTheOrder() {
        RouterHelper.buildVRMake(host, "5005", "N5005")
        val act = next(VRMakeAct::class.java)
        await { texts(act).contains("卫生间") }
        // The title opens the VR type choice; idling lets it show before "其他VR" is tapped.
        act.findViewById<View>(R.id.vTvTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(act, "其他VR")
        val other = act.supportFragmentManager.fragments.filterIsInstance<OtherVRMakeFra>().single()
        other.binding!!.vSEtInput.setText("https://vr.example/scene/1")
        tap(act, "保存")
        // The safe call covers the order having no vrUrl until the save lands.
        await { server.orders["5005"]!!["vrUrl"]?.asString == "https://vr.example/scene/1" }
    }

    @Test
    fun pageMessagesSwitchTheLeavePrompt() {
        val url = server.url() + "h5/aiface"
        // Scrapes the page's send('…') calls in source order; \w+ matches only letters, digits and
        // underscores, so sends[0] and sends[1] are the first two such actions.
        val sends = Regex("send\\('(\\w+)'\\)").findAll(URL(url).readText()).map { it.groupValues[1] }.toList()
        RouterHelper.buildDkJsBridge(host, WebParam().apply { this.url = url })
        val act = next(DkJsBridgeAct::class.java)
        val web = act.getBinding()!!.webView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The page's bridge is the object registered under "handleMessage"; startPage is called
        // directly, as the page's script would call it.
        val bridge = shadowOf(web).getJavascriptInterface("handleMessage") as JsUtils
        bridge.startPage(JSONObject().put("action", sends[0]).toString())
        // After the first action, back raises the leave prompt and leaves the activity running.
        act.onBackPressed()
        await { texts(act).contains("您的刷脸认证仍未完成,确定要离开吗?") }
        assertFalse(act.isFinishing)
        // Closing the prompt lets the next back reach the activity.
        ShadowDialog.getLatestDialog().dismiss()
        // The second action turns the prompt off, so the next back finishes the screen.
        bridge.startPage(JSONObject().put("action", sends[1]).toString())
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun aPagesFileInputLeftWithoutAFileHearsSo() {
        // Revoked for this test only, so choosing "拍照" meets a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA")
        val url = server.url() + "h5/aiface"
        // The general browser and the bridge page load the same URL and are held to the same
        // behaviour below.
        BrowserAct.start(host, WebParam().apply { this.url = url })
        val browser = next(BrowserAct::class.java)
        RouterHelper.buildDkJsBridge(host, WebParam().apply { this.url = url })
        val face = next(DkJsBridgeAct::class.java)
        // One file at a time, images only, capture off.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // The browser's WebView is found by R.id.webview; the bridge page's comes from its
        // binding.
        for ((act, web) in listOf(browser to browser.findViewById<WebView>(R.id.webview), face to face.getBinding()!!.webView)) {
            // the sheet closed with 取消, then 拍照 with the camera refused
            for (choice in listOf("取消", "拍照")) {
                // Records each value the page's callback receives, so a missing answer or a second
                // one both fail the check.
                val answers = mutableListOf<Array<Uri>?>()
                shadowOf(web).webChromeClient!!.onShowFileChooser(web, { answers += it }, params)
                // Idling lets the choice sheet show before it is tapped.
                shadowOf(Looper.getMainLooper()).idle()
                tap(act, choice)
                shadowOf(Looper.getMainLooper()).idle()
                // For "拍照", the pending request held by the fragment tagged "XXPermissions" is
                // answered with the camera denied, with request code 0x5A.
                if (choice == "拍照") act.supportFragmentManager.findFragmentByTag("XXPermissions")!!
                    .onRequestPermissionsResult(0x5A, arrayOf("android.permission.CAMERA"), intArrayOf(PackageManager.PERMISSION_DENIED))
                // Exactly one answer, null: under WebView's file-chooser contract, a null value
                // tells the page that no file was picked.
                assertEquals(listOf<Array<Uri>?>(null), answers)
            }
        }
    }
}
