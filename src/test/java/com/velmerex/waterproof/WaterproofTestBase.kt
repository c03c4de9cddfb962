package com.velmerex.waterproof

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briverel.hydhome.StartTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.WaterproofArea

/** The waterproof screens' tests: the installer 1001 signed in, the screens started, taps as a user makes them. */
abstract class WaterproofTestBase : StartTestBase() {
    lateinit var host: Activity
    private val screens = mutableListOf<ActivityController<*>>()

    fun order(id: String) = WaterproofArea.of(server).orders[id]!!

    @Before
    fun openHost() {
        signIn("1001")
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun closeScreens() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Builds the screen the last start of this activity asked for. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The shown text view of this text, on the screen or in a dialog over it. */
    fun textView(act: Activity, text: String): TextView =
        (listOf(act.window.decorView) + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView })
            .flatMap { views(it) }.filterIsInstance<TextView>().last { it.text.toString() == text && it.isShown }

    /** A tap as the user makes it: the nearest view that answers clicks takes it. */
    fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
