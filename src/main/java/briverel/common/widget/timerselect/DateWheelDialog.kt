/*
 * Setters only store values; onStart applies them on each show, then fills the wheels in cascade:
 * years, then months for the selected year, then days for the selected month. Selecting a year
 * refills months and days, and selecting a month refills days, so the bounds always follow the
 * wheels above. The confirm button hands the three selected texts to onDate.
 */
package briverel.common.widget.timerselect

import android.content.Context
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog
import com.briverel.base.utils.BaseUtils

import java.util.Calendar

import briverel.common.R

/**
 * The bottom date picker of the timerselect dialogs: year, month and day wheels kept to the
 * dialog's range, which is today and later (future) or today and earlier, ten years back.
 * setOnDate gets the chosen date as "yyyy", "MM", "dd" (month and day zero-padded).
 */
abstract class DateWheelDialog(ctx: Context?, private val future: Boolean) :
    BaseDialog(ctx, R.style.Anim_b_to_top) {

    /**
     * Left null, confirming only dismisses.
     */
    private var onDate: ((year: String, month: String, day: String) -> Unit)? = null
    private var title: CharSequence? = null
    private var loop = true
    private var selectedDate: String? = null

    protected var left: String? = null
    protected var onLeft: (() -> Unit)? = null

    /**
     * Today is read at construction, so the range stays fixed for the dialog's life.
     */
    private val today = Calendar.getInstance()
    private val year0 = today.get(Calendar.YEAR)
    /**
     * Calendar months are zero-based; adding 1 matches the wheels' 1..12.
     */
    private val month0 = today.get(Calendar.MONTH) + 1
    private val day0 = today.get(Calendar.DAY_OF_MONTH)

    override fun getLayoutId(): Int = R.layout.dialog_date_select

    override fun isBottom(): Boolean = true

    fun setOnDate(onDate: (year: String, month: String, day: String) -> Unit) {
        this.onDate = onDate
    }

    fun setIsLoop(loop: Boolean) {
        this.loop = loop
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
    }

    /** The date to show selected, as "y-M-d"; a text that is no date in range shows today. */
    fun setSelectedDate(date: String?) {
        selectedDate = date
    }

    private val pvYear get() = findId<PickerView>(R.id.pv_year)
    private val pvMonth get() = findId<PickerView>(R.id.pv_month)
    private val pvDay get() = findId<PickerView>(R.id.pv_day)

    override fun init(context: Context) {
        setAttr(0.5f)
        pvYear.setOnSelectListener { fillMonths() }
        pvMonth.setOnSelectListener { fillDays() }
        findId<TextView>(R.id.tv_cancel).setOnClickListener {
            // Runs before dismiss; only LimitDateSelectDialog sets it.
            onLeft?.invoke()
            dismiss()
        }
        findId<TextView>(R.id.tv_decide).setOnClickListener {
            onDate?.invoke(pvYear.currentItem, pvMonth.currentItem, pvDay.currentItem)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val vTvTitle = findId<TextView>(R.id.tv_title)
        vTvTitle.text = title
        BaseUtils.setVisible(vTvTitle, if (title.isNullOrEmpty()) -1 else 1)
        left?.let { findId<TextView>(R.id.tv_cancel).text = it }
        listOf(pvYear, pvMonth, pvDay).forEach { it.setIsLoop(loop) }

        // Each part is trimmed before parsing, so " 5" reads as 5; any part that is not a number
        // becomes null.
        val parts = selectedDate?.split("-")?.map { it.trim().toIntOrNull() }
        // Exactly three numeric parts are needed, otherwise the date falls back to today.
        val parsed = if (parts?.size == 3 && parts.all { it != null }) parts.map { it!! } else null
        val date = if (parsed != null && inRange(parsed)) parsed else listOf(year0, month0, day0)
        // Future mode offers this year and next; past mode offers eleven years, from ten back to
        // this one.
        pvYear.setData(range(if (future) year0 else year0 - 10, if (future) year0 + 1 else year0))
        // The year is selected before fillMonths, because the month bounds depend on it; likewise
        // the month is selected before fillDays.
        pvYear.setSelected(pad(date[0]))
        fillMonths()
        pvMonth.setSelected(pad(date[1]))
        fillDays()
        pvDay.setSelected(pad(date[2]))
    }

    private fun inRange(date: List<Int>): Boolean {
        val (y, m, d) = date
        if (m !in 1..12 || d !in 1..31) return false
        // Since m * 100 + d stays under 10000, comparing keys orders dates; month 3, day 7 adds
        // 307 to year * 10000.
        val key = y * 10000 + m * 100 + d
        val todayKey = year0 * 10000 + month0 * 100 + day0
        // The year caps match the year wheel's range.
        return if (future) key >= todayKey && y <= year0 + 1 else key <= todayKey && y >= year0 - 10
    }

    private fun isThisYear() = pvYear.currentItem.toIntOrNull() == year0

    private fun fillMonths() {
        // In this year, future mode starts at the current month and past mode ends at it.
        val first = if (future && isThisYear()) month0 else 1
        val last = if (!future && isThisYear()) month0 else 12
        refill(pvMonth, range(first, last))
        fillDays()
    }

    private fun fillDays() {
        val year = pvYear.currentItem.toInt()
        val month = pvMonth.currentItem.toInt()
        val thisMonth = isThisYear() && month == month0
        val days = Calendar.getInstance().run {
            set(year, month - 1, 1)
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // Only in this month are the days cut at today.
        val first = if (future && thisMonth) day0 else 1
        val last = if (!future && thisMonth) day0 else days
        refill(pvDay, range(first, last))
    }

    /** New items for a wheel, keeping its selected text where the new items have it. */
    private fun refill(picker: PickerView, items: List<String>) {
        // setData clamps the index, and setSelected restores the old text only if it is still
        // listed: day "31" moved to a 30-day month from day 1 ends on "30".
        val current = picker.currentItem
        picker.setData(items)
        picker.setSelected(current)
    }

    private fun range(first: Int, last: Int) = (first..last).map { pad(it) }

    /**
     * Values under 10 get a leading zero, 7 giving "07", matching the wheel texts that setSelected
     * looks up.
     */
    private fun pad(value: Int) = if (value < 10) "0$value" else value.toString()
}
