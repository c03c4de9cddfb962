package com.prisavel.base.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prisavel.base.base.application.BaseApplication

/** Resources read through the running application, and small view helpers. */
object BaseUtils {

    @JvmStatic
    fun getDimen(res: Int): Int = BaseApplication.app.resources.getDimensionPixelSize(res)

    @JvmStatic
    fun getDrawable(res: Int): Drawable? = ContextCompat.getDrawable(BaseApplication.app, res)

    @JvmStatic
    fun getColor(res: Int): Int = ContextCompat.getColor(BaseApplication.app, res)

    @JvmStatic
    fun getStringArray(res: Int): Array<String> = BaseApplication.app.resources.getStringArray(res)

    @JvmStatic
    fun setTvColor(tv: TextView?, colorRes: Int) {
        tv?.setTextColor(getColor(colorRes))
    }

    /** 1 shows the view, 0 hides it keeping its space, -1 (any other value) removes it. */
    @JvmStatic
    fun setVisible(view: View?, flag: Int) {
        view?.visibility = when (flag) {
            1 -> View.VISIBLE
            0 -> View.INVISIBLE
            else -> View.GONE
        }
    }
}
