package com.briverel.hydhome

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.briverel.base.https.HttpProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The start example (README "Start"), with Robolectric as the host: starts the back-end stand-in,
 * creates the app from the manifest, launches the launcher activity, lets time pass and prints,
 * screen by screen, the activity (or dialog) that shows and its visible text. Where the privacy
 * prompt asks, it taps "同意并继续"; where an activity opens another, it opens that one.
 * Run: mvn -B -o -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val server = StubServer.start(0)
        System.setProperty(HttpProvider.PROP_SERVER, server.url())
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var act: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        var shown = ""
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            val screen = if (dialog != null) "${act.javaClass.simpleName} + dialog: ${texts(dialog.window!!.decorView)}"
            else "${act.javaClass.simpleName}: ${texts(act.window.decorView)}"
            if (screen != shown) println(screen.also { shown = it })
            dialog?.window?.decorView?.let { find(it, "同意并继续") }?.performClick()
            val next = shadowOf(act).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                act = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
        }
        server.stop()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
