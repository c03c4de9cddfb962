package briverel.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The first-use guide of a page: once per key, a dimmed layer over the page's window (or over the
 * view's root when the context is no activity) that a tap removes.
 */
object LeadUtil {

    private const val PREFS = "lead"

    @JvmStatic
    fun go(context: Context?, view: View?, key: String) {
        if (context == null || view == null) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return
        val root = (context as? Activity)?.window?.decorView as? ViewGroup ?: view.rootView as? ViewGroup ?: return
        prefs.edit().putBoolean(key, true).apply()
        val layer = FrameLayout(context).apply {
            setBackgroundColor(Color.parseColor("#99000000"))
            isClickable = true
            addView(TextView(context).apply {
                text = "我知道了"
                setTextColor(Color.WHITE)
                setPadding(48, 24, 48, 24)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener { root.removeView(this) }
        }
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
