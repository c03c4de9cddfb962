/*
 * Runs the HTTP layer against a StubServer started for each test. setUp points HttpProvider at
 * server.url() through a system property, installs ChangeNetParamConfigurator as the RxHttp
 * parameter assembler, and pairs the token t1 with AESHexEncrypt.KEY on the server; tearDown stops
 * the server and clears the property. The test zips two requests with observableZip and checks
 * that each ZipModel's subscriber receives its own outcome.
 */
package com.prisavel.base.http

import android.os.Looper
import com.briverel.base.Config
import com.briverel.base.https.AESHexEncrypt
import com.prisavel.base.http.zip.ZipModel
import com.prisavel.base.kotlin.observableZip
import briverel.common.utils.ChangeNetParamConfigurator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import rxhttp.wrapper.param.RxHttpPlugins
import stubserver.StubServer

/** The HTTP layer of com.prisavel.base against the running back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = android.app.Application::class)
class MvvmHttpTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        System.setProperty(com.briverel.base.https.HttpProvider.PROP_SERVER, server.url())
        // an access token as the token call leaves it
        Config.token_access = "t1"
        // The server gets t1 paired with the key before any request is sent, and Config.isLogin is
        // set to false.
        server.accessKeys["t1"] = AESHexEncrypt.KEY
        Config.isLogin = false
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(com.briverel.base.https.HttpProvider.PROP_SERVER)
    }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper each time so main-thread
     * callbacks run, then asserts the condition once more, so a timeout fails with no answer in
     * time.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer in time", done())
    }

    @Test
    fun zippedRequestsAnswerEachItsOwnSubscriber() {
        val seen = mutableListOf<String>()
        val dicts = ZipModel(HttpProvider.postJ("v1/app/dict/getAll", Params().put("code", "waterType")),
            object : ReqSubscriber<List<Map<String, Any>>>() {
                override fun onSuccess(data: List<Map<String, Any>>) {
                    seen.add("dict " + data.map { it["dictCode"] })
                }
            })
        val detail = ZipModel(HttpProvider.postP("app/user/detail", Params()),
            object : ReqSubscriber<Map<String, Any>>() {
                override fun onSuccess(data: Map<String, Any>) {
                    seen.add("detail")
                }

                override fun onFailed(code: Int, msg: String?) {
                    seen.add("failed $code")
                }
            })
        // Both subscribers must answer: the dict list gives dictCode waterType, and the detail
        // call goes to onFailed with 12100. The assertion expects the dict entry first.
        observableZip(dicts, detail)
        await { seen.size == 2 }
        assertEquals(listOf("dict [waterType]", "failed 12100"), seen)
    }
}
