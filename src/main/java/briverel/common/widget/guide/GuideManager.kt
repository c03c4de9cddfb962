package briverel.common.widget.guide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A one-time guide over the activity: a dim layer with a frame around each view added (type 1: a
 * rounded frame, otherwise square). A tap anywhere closes it, and the tag is then remembered as
 * shown, so isNeverShowed(tag) turns false.
 */
class GuideManager(private val act: Activity, private val tag: Int) {

    companion object {
        private const val PREFS = "guide"

        fun isNeverShowed(act: Activity, tag: Int): Boolean =
            !act.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("guide_$tag", false)
    }

    private val targets = mutableListOf<Pair<View, Int>>()

    fun addView(view: View, type: Int): GuideManager {
        targets.add(view to type)
        return this
    }

    fun show() {
        val root = act.window.decorView as ViewGroup
        val layer = FrameLayout(act)
        layer.setBackgroundColor(0xB3000000.toInt())
        val rootXY = IntArray(2).also { root.getLocationInWindow(it) }
        val density = act.resources.displayMetrics.density
        for ((view, type) in targets) {
            val xy = IntArray(2).also { view.getLocationInWindow(it) }
            val frame = View(act)
            frame.background = GradientDrawable().apply {
                setStroke((2 * density).toInt(), Color.WHITE)
                cornerRadius = if (type == 1) 8 * density else 0f
            }
            layer.addView(frame, FrameLayout.LayoutParams(view.width, view.height).apply {
                leftMargin = xy[0] - rootXY[0]
                topMargin = xy[1] - rootXY[1]
            })
        }
        layer.setOnClickListener {
            root.removeView(layer)
            act.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("guide_$tag", true).apply()
        }
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
