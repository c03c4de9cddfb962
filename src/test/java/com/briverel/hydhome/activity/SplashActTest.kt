/*
 * Drives the launcher screen against a StubServer. On a normal start the access token is fetched
 * and a dialog appears; its right button then opens MainAct and stores consent. With the server
 * down, the dialog reports a network error, and the same button retries the token request. Each
 * dialog is looked up only after await has idled the main looper until it shows.
 */
package com.briverel.hydhome.activity

import android.widget.TextView
import briverel.common.helper.cache.CacheHelper
import com.briverel.base.Config
import com.briverel.base.https.HttpProvider
import com.briverel.hydhome.StartTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The launcher under the manifest's application. */
@RunWith(RobolectricTestRunner::class)
class SplashActTest : StartTestBase() {

    /**
     * Presses the right button of whichever dialog Robolectric recorded last; the consent dialog
     * and the retry dialog are both answered this way.
     */
    private fun tapRight() = ShadowDialog.getLatestDialog().findViewById<TextView>(briverel.common.R.id.vTvRight).performClick()

    @Test
    fun tokenThenPrivacyConsentThenMain() {
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.accessKeys.containsKey(Config.token_access))
        tapRight()
        await { splash.isFinishing }
        assertEquals(MainAct::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // Consent is kept in the cache under ys; the default 0 is what an unset key reads as, so 1
        // proves the tap stored it.
        assertEquals(1, CacheHelper.getVal().getInt("ys", 0))
    }

    @Test
    fun failedTokenOffersRetry() {
        // Stopping the server before SplashAct starts makes the token request fail, which brings
        // up the retry dialog checked next.
        server.stop()
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("网络错误，点击重新请求",
            ShadowDialog.getLatestDialog().findViewById<TextView>(briverel.common.R.id.vTvContent).text.toString())
        // A new server is started and its url is set as the server property before the retry,
        // because the stopped server's url no longer answers.
        server = StubServer.start(0)
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        tapRight()
        await { !Config.token_access.isNullOrEmpty() }
        assertTrue(server.accessKeys.containsKey(Config.token_access))
        // A successful retry only fills the token; the splash screen is still open afterwards.
        assertTrue(!splash.isFinishing)
    }
}
