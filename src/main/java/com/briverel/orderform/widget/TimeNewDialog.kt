/*
 * Shows a bottom dialog with three wheels: a day within 30 days either side of today, an hour from
 * 7 to 19, and a ten-minute slot. init builds the day list, preselects today's label and wires up
 * the buttons. Confirming maps the chosen label back to its date string, appends the hour and
 * minute, and passes the text to the setValue callback.
 */
package com.briverel.orderform.widget

import android.content.Context

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.widget.BaseDialog
import com.briverel.orderform.R

import kotlinx.android.synthetic.main.dialog_time_new.*

import briverel.common.utils.DateUtils
import java.util.Calendar

/**
 * 新版时间选择弹窗
 */
class TimeNewDialog(act: AbsActivity) : BaseDialog(act, R.style.Anim_b_to_top) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_time_new
    }

    override fun init(context: Context?) {
        setAttr(0.5f)

        val list = ArrayList<TimeDialog.DateModel>()
        //当前日期
        val day = DateUtils.getCurDay()
        val month = DateUtils.getCurMonth()
        val year = DateUtils.getCurYear()

        //当前日期对应月份的总天数
        val monthDays = DateUtils.getMonthDays(year, month)

        //下个月
        val nextYear = if (month == 12) {
            year + 1
        } else {
            year
        }
        val nextNonth = if (month == 12) {
            1
        } else {
            month + 1
        }

        //上个月
        val punchMonth = if (month == 1) {
            year - 1
        } else {
            year
        }
        val punchNextNonth = if (month == 1) {
            12
        } else {
            month - 1
        }
        //上个月对应月份的总天数
        val punchMonthDays = DateUtils.getMonthDays(punchMonth, punchNextNonth)

        //获取前后30天的数据
        for (i in day - 30 until day + 30) {
            if (i <= 0) {
                //从上个月结束
                val (py, pm, j) = normalizeDate(punchMonth, punchNextNonth, punchMonthDays + i)
                val date = "$py-$pm-$j"
                val weekDay = "${pm}月${j}日"
                list.add(TimeDialog.DateModel(date, weekDay))
            } else if (i <= monthDays) {
                val date = "$year-$month-$i"
                val weekDay = "${month}月${i}日"
                val week = DateUtils.getDayWeekDay(year, month, i)
                list.add(TimeDialog.DateModel(date, weekDay))
            } else {
                //从下个月开始
                val (ny, nm, j) = normalizeDate(nextYear, nextNonth, i - monthDays)
                val date = "$ny-$nm-$j"
                val weekDay = "${nm}月${j}日"
                val week = DateUtils.getDayWeekDay(ny, nm, j)
                list.add(TimeDialog.DateModel(date, weekDay))
            }
        }

        // The labels have no year, but no month and day repeats within 60 days, so each label maps
        // back to exactly one date on confirm.
        pv_year.setData(list.map{it.week})
        val day1 = "${month}月${day}日"
        pv_year.setSelected(day1)

        val hourList = ArrayList<String>()
        for (i in 7 until 20) {
            hourList.add(i.toString())
        }
        pv_month.setData(hourList)

        val minuteList = mutableListOf("00", "10",
            "20", "30", "40", "50","00", "10",
            "20", "30", "40", "50")
        pv_day.setData(minuteList)

        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_decide.setOnClickListener {
            val current = list.firstOrNull {it.week == pv_year.getCurrentItem()}
            val value = "${current?.date} ${pv_month.getCurrentItem()}:${pv_day.getCurrentItem()}"
            this.value?.invoke(value)
            dismiss()
        }

    }

    private fun normalizeDate(year: Int, month: Int, d: Int): Triple<Int, Int, Int> {
        val c = Calendar.getInstance()
        c.clear()
        // Calendar months are zero-based. Starting at day 1 and adding d - 1 days lets d below 1
        // or past the month's length roll into the neighbouring months; for example, d = 0 gives
        // the previous month's last day.
        c.set(year, month - 1, 1)
        c.add(Calendar.DAY_OF_MONTH, d - 1)
        return Triple(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private var value: ((String) -> Unit)? = null

    fun setValue(value: (String) -> Unit) {
        this.value = value
    }

    override fun isBottom(): Boolean {
        return true
    }
}
