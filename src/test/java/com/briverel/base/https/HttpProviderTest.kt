/*
 * Exercises HttpProvider end to end against a StubServer started fresh for each test: the
 * access-token call, password login, a keyed list read, error codes, the ChangeNetErrorHandler
 * hook and a file upload. setUp points HttpProvider at the stub through a system property and
 * resets the Config tokens and the handlers, since they are static state shared between tests.
 * Each test first calls accessToken, and login runs only after it. Requests finish asynchronously,
 * so each test polls with await, which runs the main looper until the callback's flag is set.
 */
package com.briverel.base.https

import android.os.Looper
import briverel.common.model.FileModel
import androidx.appcompat.app.AppCompatActivity
import briverel.common.utils.ChangeNetErrorHandler
import briverel.common.utils.ChangeNetUrlEncryptor
import com.briverel.base.rxbus.RxBus
import com.briverel.base.Config
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import briverel.common.utils.ChangeNetParamConfigurator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import rxhttp.wrapper.param.RxHttpPlugins
import stubserver.StubServer
import java.io.File

/** The HTTP layer of com.briverel.base against the running back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = android.app.Application::class)
class HttpProviderTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Port 0 lets the stub take any free port; url() reports the one chosen.
        server = StubServer.start(0)
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        Config.token_access = ""
        Config.isLogin = false
        HttpProvider.setEncryptor(ChangeNetUrlEncryptor)
        // With no error handler, failures reach only the callbacks; expiredTokenPostsEvent21
        // installs ChangeNetErrorHandler itself.
        HttpProvider.setErrorHandler(null)
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so the address of a stopped stub does not carry into later tests.
        System.clearProperty(HttpProvider.PROP_SERVER)
    }

    /** Runs the main looper until done() or 10 s. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Robolectric runs the main looper only when told, so each turn idles it to let posted
            // callbacks run, then sleeps briefly for the network threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() is checked once more, so a timeout fails with this message.
        assertTrue("no answer in time", done())
    }

    /** The access-token call as SplashAct makes it: RSA body carrying the app's AES key. */
    private fun accessToken() {
        val par = Params()
        par.setEncrypt("RSA")
        par.put("aesKey", AESHexEncrypt.KEY)
        // The timestamp is in seconds: 12_345 ms becomes 12.
        par.put("timestamp", System.currentTimeMillis() / 1000)
        var done = false
        HttpProvider.getHttp().postP("app/access/getAccessToken", par, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String) {
                // The returned string becomes Config.token_access, which the stub maps to the AES
                // key sent above, as the first test checks.
                Config.token_access = result
                done = true
            }
        })
        await { done }
    }

    private fun login(mobile: String, password: String) {
        var user: JSONObject? = null
        // The password is sent as its MD5 hash from StubServer.md5.
        HttpProvider.getHttp().postP("app/user/login",
            Params().put("mobile", mobile).put("password", StubServer.md5(password)).put("type", 1),
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(t: JSONObject?) {
                    user = t
                }
            })
        await { user != null }
        // The session is set on Config by hand from the answer, without going through LoginHelper.
        Config.isLogin = true
        Config.token = user!!.getString("token")
    }

    @Test
    fun signedInPostReadsTheNamedKeyAsAModel() {
        accessToken()
        assertEquals(AESHexEncrypt.KEY, server.accessKeys[Config.token_access])
        login("13800000004", "pass4444")
        var rules: MutableList<String>? = null
        // setIspaging().setKey("arrRule") has the callback read the array under arrRule in the
        // answer and parse it as the list type.
        HttpProvider.getHttp().postP("app/role/getRules", Params().put("type", 2),
            object : ReqCallBack<MutableList<String>>() {
                override fun OnSuccess(t: MutableList<String>?) {
                    rules = t
                }
            }.setIspaging().setKey("arrRule"))
        await { rules != null }
        assertEquals(listOf("service.reserve", "service.management"), rules)
    }

    @Test
    fun errorCodeReachesOnFailedWithMessage() {
        accessToken()
        var failed: Pair<Int, String>? = null
        // 13800000001 already belongs to a stub user, so this code request is refused with 12110
        // and the message checked below.
        HttpProvider.getHttp().postP("app/user/vcode", Params().put("mobile", "13800000001").put("type", "4"),
            object : ReqCallBack<String>() {
                override fun OnSuccess(model: String) {}

                override fun OnFailed(code: Int, msg: String) {
                    super.OnFailed(code)
                    failed = code to msg
                }
            }.setNoToast())
        await { failed != null }
        assertEquals(12110, failed!!.first)
        assertEquals("该手机号已注册", failed!!.second)
    }

    /** An expired token reaches ChangeNetErrorHandler, which posts event 21 (log in again). */
    @Test
    fun expiredTokenPostsEvent21() {
        accessToken()
        login("13800000002", "pass2222")
        // expireToken makes the stub treat this session token as expired, so the next signed-in
        // call fails with 12100.
        server.expireToken(Config.token)
        val seen = mutableListOf<String>()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RxBus.instance().registerRxBus(screen, 21) { it: Int -> seen.add("event 21") }
        // The handler is installed only now, so the token and login calls above run without it.
        HttpProvider.setErrorHandler(ChangeNetErrorHandler)
        HttpProvider.getHttp().postP("app/user/detail", Params(), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(t: JSONObject?) {
                seen.add("success")
            }

            override fun OnFailed(code: Int) {
                seen.add("failed $code")
            }
        })
        await { seen.size == 2 }
        // Compared as a set, since the order of the bus event and OnFailed is not fixed here; the
        // handler does not stop OnFailed from running.
        assertEquals(setOf("event 21", "failed 12100"), seen.toSet())
    }

    @Test
    fun uploadedFileComesBackByUrl() {
        accessToken()
        // 3000 bytes in a repeating, non-constant pattern, so a truncated or altered copy fails
        // the comparison below.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        var files: List<FileModel>? = null
        var completed = false
        // The upload goes through createUpService rather than getHttp, so ReqSubscriber wraps the
        // callback for the returned stream; the file list sits under infos.
        HttpProvider.createUpService().upFile("app/attach/upload", UpFileParam().putFile(file.path).map)
            .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {
                override fun OnSuccess(list: List<FileModel>) {
                    files = list
                }

                override fun onCompleted() {
                    completed = true
                }
            }.setIspaging().setKey("infos")))
        // Waits on onCompleted; by then OnSuccess has set files.
        await { completed }
        assertEquals("file1", files!![0].filekey)
        // A plain OkHttpClient fetches the returned URL, so the check covers what the stub stored.
        val bytes = OkHttpClient().newCall(Request.Builder().url(files!![0].url!!).build()).execute().body()!!.bytes()
        assertArrayEquals(file.readBytes(), bytes)
    }
}
