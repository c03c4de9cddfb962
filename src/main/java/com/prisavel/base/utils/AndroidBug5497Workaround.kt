package com.prisavel.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * For full-screen pages where adjustResize does nothing: while the soft keyboard is up, the
 * content is shortened to the part of the window left visible. destory() stops it.
 */
class AndroidBug5497Workaround(activity: Activity) {

    private val content: View = activity.findViewById<FrameLayout>(android.R.id.content)!!.let {
        it.getChildAt(0) ?: it
    }
    private var usableHeightPrevious = 0
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { possiblyResize() }

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun possiblyResize() {
        val rect = Rect()
        content.getWindowVisibleDisplayFrame(rect)
        val usableHeight = rect.bottom - rect.top
        if (usableHeight != usableHeightPrevious) {
            val fullHeight = content.rootView.height
            val keyboard = fullHeight - usableHeight
            content.layoutParams.height = if (keyboard > fullHeight / 4) usableHeight else FrameLayout.LayoutParams.MATCH_PARENT
            content.requestLayout()
            usableHeightPrevious = usableHeight
        }
    }

    fun destory() {
        content.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
