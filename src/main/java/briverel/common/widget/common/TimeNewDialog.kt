/*
 * A bottom dialog that picks a date from 30 days back to 29 days ahead, an hour and a ten-minute
 * mark, and hands the choice back as one string. init builds DateModel pairs, gives their labels
 * to the first PickerView, fills the other two with hours and minutes, and preselects the next
 * ten-minute slot. On confirm the selected label is mapped back to its DateModel, and the callback
 * from setValue receives "date hour:minute". If setValue was never called, confirming only
 * dismisses.
 */
package briverel.common.widget.common

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.utils.DateUtils
import briverel.common.widget.timerselect.PickerView

class TimeNewDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {

    private var value: ((String) -> Unit)? = null
    fun setValue(value: (String) -> Unit) {
        this.value = value
    }

    override fun isBottom(): Boolean {
        return true
    }

    override fun init(context: Context?) {
        setAttr(0.5f)
        // Each model pairs an unpadded year-month-day key with the month-and-day label shown in
        // the picker.
        val models = mutableListOf<DateModel>()
        val day = DateUtils.getCurDay()
        val month = DateUtils.getCurMonth()
        val year = DateUtils.getCurYear()
        val countDays = DateUtils.getMonthDays(year, month)
        // Neighbouring months wrap at the year's ends, e.g. month 1 gives lastMonth 12 of year -
        // 1.
        val nextYear = if (month == 12) year + 1 else year
        val nextMonth = if (month == 12) 1 else month + 1
        val lastYear = if (month == 1) year - 1 else year
        val lastMonth = if (month == 1) 12 else month - 1
        val lastCountDays = DateUtils.getMonthDays(lastYear, lastMonth)
        val nextCountDays = DateUtils.getMonthDays(nextYear, nextMonth)

        // Up to 60 days, from day-30 to day+29. Example: day 5 with a 28-day previous month maps i=0 to
        // day 28 and i=-25 to day 3 of that month. Days past countDays map into the next month.
        for (i in day - 30 until day + 30) {
            if (i <= 0) {
                if (lastCountDays + i <= 0) continue
                models.add(DateModel("$lastYear-$lastMonth-${lastCountDays + i}", "${lastMonth}月${lastCountDays + i}日"))
            } else {
                if (i <= countDays) {
                    DateUtils.getDayWeekDay(year, month, i)
                    models.add(
                        DateModel(
                            "$year-$month-$i",
                            "${month}月${i}日"
                        )
                    )
                } else {
                    // This skip only happens when the window reaches 29 days into a shorter next
                    // month, e.g. day 31 of a 31-day month followed by a 28-day month.
                    if (i - countDays > nextCountDays) continue
                    DateUtils.getDayWeekDay(nextYear, nextMonth, i - countDays)
                    models.add(DateModel("$nextYear-$nextMonth-${i - countDays}", "${nextMonth}月${i - countDays}日"))
                }
            }
        }

        // Labels have no year, but the window spans at most three consecutive months, so each
        // label is unique and the lookup on confirm finds a single model.
        findViewById<PickerView>(R.id.pv_year).setData(models.map {
            it.week
        } as MutableList<String>?)

        findViewById<PickerView>(R.id.pv_year).setSelected("${month}月${day}日")

        val h = arrayListOf<String>()
        (0..23).forEach {
            h.add(it.toString())
        }
        findViewById<PickerView>(R.id.pv_month).setData(h)
        findViewById<PickerView>(R.id.pv_day).setData(
            mutableListOf(
                "00",
                "10",
                "20",
                "30",
                "40",
                "50",
                "00",
                "10",
                "20",
                "30",
                "40",
                "50"
            )
        )
        // Preselect the next ten-minute slot, rolling over to the next hour after :50
        val m = DateUtils.getCurMinute() / 10
        // m is the tens digit of the current minute, 0 to 5. For example, minute 27 gives m 2 and
        // selects "30", while minute 55 gives m 5, moves to the next hour and selects "00".
        if (m == 5) {
            val hour = DateUtils.getCurHour()
            // From 23:50 on, the hour wraps to 0 and the date moves to tomorrow, which is the 1st
            // of the next month when today is the last day.
            if (hour == 23) {
                findViewById<PickerView>(R.id.pv_month).setSelected("0")
                findViewById<PickerView>(R.id.pv_year).setSelected(if (day < countDays) "${month}月${day + 1}日" else "${nextMonth}月1日")
            } else {
                findViewById<PickerView>(R.id.pv_month).setSelected("${hour + 1}")
            }
            findViewById<PickerView>(R.id.pv_day).setSelected("00")
        } else {
            findViewById<PickerView>(R.id.pv_month).setSelected("${DateUtils.getCurHour()}")
            findViewById<PickerView>(R.id.pv_day).setSelected("${m * 10 + 10}")
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            // No part is zero-padded: month 3, day 5, hour 9 and minute mark 20 give a date ending
            // "-3-5" followed by " 9:20".
            val key =
                models.firstOrNull { it.week == findViewById<PickerView>(R.id.pv_year).currentItem }
            value?.invoke("${key?.date} ${findViewById<PickerView>(R.id.pv_month).currentItem}:${findViewById<PickerView>(R.id.pv_day).currentItem}")
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_time_new
    }

    /**
     * date is the key returned to the caller; week holds the picker label, not a weekday.
     */
    data class DateModel(val date: String, val week: String)
}
