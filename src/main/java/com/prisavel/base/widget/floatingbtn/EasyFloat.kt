package com.prisavel.base.widget.floatingbtn

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A floating button laid over the current screen: layout(res) describes it, onActivityStarted(act)
 * puts it on that screen's content, onActivityStopped(act) takes it off again. It sits at the end
 * of the screen, a third from the bottom; with dragging on, it follows the finger up and down.
 */
object EasyFloat {

    private val tag = Any()

    fun layout(layoutRes: Int) = Builder(layoutRes)

    /** Takes the float off this screen. */
    fun onActivityStopped(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        content.findViewWithTag<View>(tag)?.let { content.removeView(it) }
    }

    class Builder(private val layoutRes: Int) {
        private var dragEnable = true
        private var onShow: ((View) -> Unit)? = null
        private var onClick: ((View) -> Unit)? = null

        fun dragEnable(enable: Boolean) = apply { dragEnable = enable }

        /** onShow gets the float's view once it is on a screen; onClick its taps. */
        fun listener(onShow: (View) -> Unit, onClick: (View) -> Unit) = apply {
            this.onShow = onShow
            this.onClick = onClick
        }

        /** Puts the float on this screen, once. */
        @SuppressLint("ClickableViewAccessibility")
        fun onActivityStarted(activity: Activity) {
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            if (content.findViewWithTag<View>(tag) != null) return
            val view = LayoutInflater.from(activity).inflate(layoutRes, content, false)
            view.tag = tag
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            )
            params.bottomMargin = activity.resources.displayMetrics.heightPixels / 3
            content.addView(view, params)
            view.setOnClickListener { onClick?.invoke(it) }
            if (dragEnable) {
                var lastY = 0f
                var downY = 0f
                var dragged = false
                val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
                view.setOnTouchListener { v, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            lastY = event.rawY
                            downY = event.rawY
                            dragged = false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            v.translationY += event.rawY - lastY
                            lastY = event.rawY
                            if (abs(event.rawY - downY) > touchSlop) dragged = true
                        }
                        MotionEvent.ACTION_UP -> if (dragged) event.action = MotionEvent.ACTION_CANCEL
                    }
                    false
                }
            }
            onShow?.invoke(view)
        }
    }
}
