package com.briverel.hydhome

import android.os.Looper
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper
import com.briverel.base.Config
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** One photo picked in the picker library's album, which tapAlbum opens (the photo source dialog's 相册选择). */
fun pickFromAlbum(tapAlbum: () -> Unit) {
    // The picker ignores a start within 600 ms of its last one on its own clock (the test clock starts near 0).
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
    SelectorProviders.getInstance().destroy()
    tapAlbum()
    val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    SelectorProviders.getInstance().selectorConfig.onResultCallListener
        .onResult(arrayListOf(LocalMedia().apply { realPath = photo.path }))
}

/** The back-end stand-in for the screens' tests, a signed-in user, and a wait on the main looper. */
abstract class StartTestBase {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        LoginHelper.get().logout()
        Config.token_access = ""
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(HttpProvider.PROP_SERVER)
    }

    /** Signs [userId] in with the stand-in's session [token], as a saved login does. */
    fun signIn(userId: String, token: String = "u1") {
        Config.token_access = "t1"
        server.accessKeys["t1"] = AESHexEncrypt.KEY
        server.userTokens[token] = userId
        server.tokenExpiry[token] = Long.MAX_VALUE
        LoginHelper.get().intoLogin(UserModel(id = userId, token = token))
    }

    /** Runs the main looper (and its delayed posts) until done() or 10 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("not done in time", done())
    }
}
