/*
 * Starts a StubServer and points HttpProvider at it through a system property. It then signs in:
 * it requests an access token, logs in with the given mobile and password, and passes the returned
 * id, token and roleType to LoginHelper.intoLogin. The constructor blocks on each reply with
 * await, so a StandIn is ready as soon as it is built; stop shuts the server and drops the
 * property. The companion holds view helpers the order tests share: await drives the main looper,
 * layout gives a list a phone-sized pass, and find, click, clickRow and texts work on view trees
 * by their shown text.
 */
package com.briverel.orderform

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper
import com.briverel.base.Config
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The back-end stand-in for the order screens' tests: started, with a user signed in as the app does. */
class StandIn(mobile: String, password: String) {
    val server: StubServer = StubServer.start(0)

    init {
        // This must be set before the first HttpProvider call below, so that the token and login
        // requests reach this server.
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        // The token is cleared so that the wait below ends only once this request's callback has
        // stored a new one.
        Config.token_access = ""
        val access = Params()
        access.setEncrypt("RSA")
        access.put("aesKey", AESHexEncrypt.KEY)
        // The timestamp is in whole seconds: milliseconds divided by 1000.
        access.put("timestamp", System.currentTimeMillis() / 1000)
        HttpProvider.getHttp().postP("app/access/getAccessToken", access, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String) {
                Config.token_access = result
            }
        })
        // The login request must wait for the token, so the two calls run strictly in order.
        await { Config.token_access.isNotEmpty() }
        var user: JSONObject? = null
        HttpProvider.getHttp().postP("app/user/login",
            Params().put("mobile", mobile).put("password", StubServer.md5(password)).put("type", 1),
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(t: JSONObject?) {
                    user = t
                }
            })
        await { user != null }
        // intoLogin gets only the id, token and roleType from the login reply; a reply missing any
        // of these throws from the JSONObject getters.
        LoginHelper.get().intoLogin(UserModel(id = user!!.getString("id"), token = user!!.getString("token"),
            roleType = user!!.getInt("roleType")))
    }

    /**
     * The !! throws if the server holds no order with this id.
     */
    fun order(id: String) = server.orders[id]!!

    fun stop() {
        server.stop()
        System.clearProperty(HttpProvider.PROP_SERVER)
    }

    companion object {
        /** Runs the main looper until done() or 10 s. */
        fun await(done: () -> Boolean) {
            // The deadline is 10 000 ms from now. With a 10 ms sleep per round, that allows at
            // most about a thousand polls.
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // done() is checked once more after the loop, so a condition that turns true on the
            // last round still passes. Otherwise the test fails with "not in time".
            assertTrue("not in time", done())
        }

        /** Lays the list out at a phone's size, so its rows exist. */
        fun layout(list: RecyclerView) {
            // EXACTLY specs of 720 by 1280 force that size whatever the list asks for, so layout
            // can bind enough rows to fill it.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
        }

        /** Taps the view of the tree that shows text. */
        fun click(root: View, text: String) {
            find(root, text)!!.performClick()
            // The looper is idled so that work the tap posts has run when click returns.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps the row of the list that shows text. */
        fun clickRow(list: RecyclerView, text: String) {
            var v = find(list, text)!!
            // The walk climbs from the matching text to the list's direct child, so the tap goes
            // to the row's item view rather than to the text inside it.
            while (v.parent !== list) v = v.parent as View
            v.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * A depth-first search in child order that returns the first TextView, or subclass, whose
         * whole text equals text. The sequence stops at the first match, and the result is null
         * when none matches.
         */
        fun find(v: View, text: String): View? = when {
            v is android.widget.TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
            else -> null
        }

        /** The texts of a view tree. */
        fun texts(v: View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
