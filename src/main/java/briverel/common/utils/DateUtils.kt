package briverel.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {

    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private fun format(cal: Calendar, pattern: String = "yyyy-MM-dd"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(cal.time)

    private fun addDays(days: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

    /** Today, yyyy-MM-dd. */
    @JvmStatic
    fun getCurDate(): String = format(Calendar.getInstance())

    /** Tomorrow, yyyy-MM-dd. */
    @JvmStatic
    fun getCurDateAddOne(): String = format(addDays(1))

    /** Seven days ago, yyyy-MM-dd. */
    @JvmStatic
    fun getPreSevenDate(): String = format(addDays(-7))

    /** Now, yyyy-MM-dd HH:mm:ss. */
    @JvmStatic
    fun getCurrentDate(): String = format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun getCurYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** The month, 1 to 12. */
    @JvmStatic
    fun getCurMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    @JvmStatic
    fun getCurDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    @JvmStatic
    fun getCurHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    @JvmStatic
    fun getCurMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)

    /** The number of days of the month (1 to 12) of the year. */
    @JvmStatic
    fun getMonthDays(year: Int, month: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** The weekday of the date (month 1 to 12), "周一" to "周日". */
    @JvmStatic
    fun getDayWeekDay(year: Int, month: Int, day: Int): String =
        WEEK[Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.get(Calendar.DAY_OF_WEEK) - 1]
}
