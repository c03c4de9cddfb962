/*
 * Formats dates by pattern in the default locale, building a fresh formatter per call.
 */
package com.prisavel.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    @JvmStatic
    fun formatDateByPattern(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
