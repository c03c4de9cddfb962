/*
 * Shows a two-column date and time picker. The left list offers today and the next 14 days, and
 * the right list offers times from 7:00 to 19:50 in ten-minute steps. Each adapter keeps its own
 * selected index and redraws every row when that index changes. Confirming reads both indexes,
 * joins the date with the time after removing its spaces, passes the result to the setValue
 * callback and closes the dialog.
 */
package com.briverel.orderform.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import briverel.common.utils.DateUtils

/**
 * 时间选择器
 */
class TimeDialog : BaseDialogFra() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_time
    }

    override fun initView() {

        val mRvLeft = findVId(R.id.mRvLeft) as RecyclerView
        mRvLeft.layoutManager = LinearLayoutManager(context)
        val leftAdapter = LeftAdapter()
        mRvLeft.adapter = leftAdapter

        val mRvRight = findVId(R.id.mRvRight) as RecyclerView
        mRvRight.layoutManager = LinearLayoutManager(context)
        val adapter = RightAdapter()
        mRvRight.adapter = adapter

        (findVId(R.id.mTvCancel) as TextView).setOnClickListener {
            dismiss()
        }

        (findVId(R.id.mTvOk) as TextView).setOnClickListener {
            // Today is selected from the start, but no time is, so confirming before a time is
            // tapped only shows a toast and keeps the dialog open.
            if (adapter.index == -1) {
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }

            val date = leftAdapter.datas[leftAdapter.index].date
            // Time rows are padded around the colon, so "9     :     30" becomes "9:30". Month,
            // day and hour are never zero-padded.
            val time = adapter.datas[adapter.index].replace(" ", "")
            val value = "$date $time"
            // The callback is optional, so without setValue confirming just closes the dialog.
            this.value?.invoke(value)
            dismiss()
        }

    }


    private var value: ((String) -> Unit)? = null

    fun setValue(value: (String) -> Unit) {
        this.value = value
    }


    class LeftAdapter : BaseAdapter<DateModel>() {
        /**
         * Starts at 0, so today is preselected. Only clicks change it, so it always stays a valid
         * position in the list.
         */
        var index = 0

        init {
            val list = ArrayList<DateModel>()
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

            //获取后15天的数据
            for (i in day until day + 15) {
                if (i <= monthDays) {
                    val format = "$year-$month-$i"
                    val week = DateUtils.getDayWeekDay(year, month, i)
                    list.add(DateModel(format, week))
                } else {
                    //从下个月开始
                    val j = i - monthDays
                    val format = "$nextYear-$nextNonth-$j"
                    val week = DateUtils.getDayWeekDay(nextYear, nextNonth, j)
                    list.add(DateModel(format, week))
                }
            }

            addAll(list)
            notifyDataSetChanged()
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_left
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: DateModel) {
            holder.getView(R.id.mTvContent).apply {
                this as TextView

                // The first row is always today, so it gets a label instead of a date. Other rows
                // take the month and day parts from the dash-separated date.
                if (position == 0) {
                    text = "今天(周${model.week})"
                } else {
                    val split = model.date.split("-")
                    text = "${split[1]}月${split[2]}日(周${model.week})"
                }

                // Every row is rebound after a click, so the old white highlight returns to grey.
                if (position == index) {
                    setBackgroundColor(BaseUtils.getColor(R.color.white))
                } else {
                    setBackgroundColor(BaseUtils.getColor(R.color.cl_F0F0F0))
                }
            }
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: DateModel?) {
            if (this.index == pos) return
            this.index = pos
            notifyDataSetChanged()
        }
    }


    /**
     * The second field holds the weekday here, but TimeNewDialog stores its month-and-day wheel
     * label in it.
     */
    data class DateModel(val date: String, val week: String)

    class RightAdapter : BaseAdapter<String>() {
        var index = -1

        init {
            // Hours 7 through 19, each with six slots, give 78 rows.
            for (i in 7 until 20) {
                add("${i}     :     00")
                add("${i}     :     10")
                add("${i}     :     20")
                add("${i}     :     30")
                add("${i}     :     40")
                add("${i}     :     50")
            }
            index = -1
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_right
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
            holder.getView(R.id.mTvContent).apply {
                this as TextView
                text = model
                if (position == index) {
                    BaseUtils.setTvColor(this, R.color.cl_067C5F)
                } else {
                    BaseUtils.setTvColor(this, R.color.cl_1F2736)
                }
            }
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
            if (this.index == pos) return
            this.index = pos
            notifyDataSetChanged()
        }
    }
}
