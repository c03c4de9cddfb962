package com.prisavel.base.utils

import android.content.Context

/** The screen's size in pixels, read once at start (init). */
object ScreenUtils {

    private var width = 0
    private var height = 0

    @JvmStatic
    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
    }

    @JvmStatic
    fun getWidth(): Int = width

    @JvmStatic
    fun getHeight(): Int = height
}
