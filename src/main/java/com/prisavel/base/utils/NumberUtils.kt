package com.prisavel.base.utils

object NumberUtils {

    /** The text as a number; null, empty or not a number gives 0.0. */
    @JvmStatic
    fun str2Double(text: CharSequence?): Double = text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
}
