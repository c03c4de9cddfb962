/*
 * Builds a focusable popup from one layout and dims the activity behind it. Each show override
 * sets the window alpha to getAlpha() first, and the dismiss listener sets it back to 1.
 */
package com.briverel.base.base.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup of one layout, sized by getPopWidth/getPopHeight. While it shows, the activity's window
 * is dimmed to getAlpha() and brought back when it closes.
 */
abstract class BasePopupWindow(protected val mActivity: Activity) : PopupWindow(mActivity) {

    abstract val layoutId: Int

    /**
     * Runs before any subclass property initializer, so layoutId, the size hooks and initView see
     * only getters and constants; an initialized layoutId property still reads 0 here.
     */
    init {
        contentView = LayoutInflater.from(mActivity).inflate(layoutId, null)
        width = getPopWidth()
        height = getPopHeight()
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Another setOnDismissListener call replaces this one, and the dim then stays.
        setOnDismissListener { setWindowAlpha(1f) }
        initView()
    }

    abstract fun initView()

    open fun getPopHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getPopWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getAlpha(): Float = 0.6f

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findId(id: Int): T = contentView.findViewById<View>(id) as T

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        setWindowAlpha(getAlpha())
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        setWindowAlpha(getAlpha())
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun setWindowAlpha(alpha: Float) {
        // Reassigning attributes makes the window apply them; e.g. getAlpha() 0.6 leaves the
        // activity at 60% opacity.
        mActivity.window.attributes = mActivity.window.attributes.apply { this.alpha = alpha }
    }
}
