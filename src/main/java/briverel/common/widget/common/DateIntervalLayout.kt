/*
 * Lets the user pick a start and end date with two chained picker dialogs, or fill in the last
 * seven days with one tap. A tap on either field opens that field's dialog first. Picking a date
 * there opens the other dialog, and the second pick checks the range. An accepted range updates
 * both fields, clears the last-seven box and calls the change listener. A cancelled or rejected
 * second step puts the first field's earlier text back.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils

import kotlinx.android.synthetic.main.layout_date_interval.view.*

import briverel.common.R
import briverel.common.utils.DateUtils
import briverel.common.widget.timerselect.LimitDateSelectDialog

class DateIntervalLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    /**
     * Both pickers are created on first use and then reused, so each opening reconfigures the same
     * dialog and replaces its earlier cancel and date callbacks.
     */
    private val mDialogStart by lazy {
        LimitDateSelectDialog(context)
    }
    /**
     * These hold the last date picked in each dialog, built from the year, month and day the
     * callback gives. They can differ from the shown text after a range is rejected.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    /**
     * These hold the field text from before the first step of a two-step pick; a cancel or a
     * rejected range restores it.
     */
    private var oldstartTime: String? = ""
    private var oldendTime: String? = ""
    private var onChange: ((String, String) -> Unit)? = null
    /**
     * True when the user began at the start field. In both dialogs it decides whether a pick is
     * the first step, which opens the other dialog, or the second step, which checks and commits.
     */
    private var isClickStart = false
    private val mDialogEnd by lazy {
        LimitDateSelectDialog(context)
    }

    //是否是  没有点击 ，就点击  取消事件
    var isClickCancel: Boolean = true

    init {
        orientation = VERTICAL
        setBackgroundColor(BaseUtils.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_date_interval, this, true)

        mTvStart.RxClick {
            isClickStart = true
            onStartClick()
        }

        mTvEnd.RxClick {
            isClickStart = false
            onEndClick()
        }

        mCbLastSeven.RxClick {
            onLastSevenClick()
        }
    }


    fun onStartClick() {
        mDialogStart.setIsLoop(false)
        mDialogStart.setCanceledOnTouchOutside(false)
        mDialogStart.setTitle("请选择开始时间")
        mDialogStart.setSelectedDate(mTvStart.text.toString())
        mDialogStart.setCanceledOnTouchOutside(false)
        mDialogStart.setCancelable(false)

        mDialogStart?.setLeft("取消"){

            if(!isClickStart && !oldendTime.isNullOrEmpty()){
                mTvEnd.text = oldendTime

            }
        }
        // As the first step, the old start text is saved and shown as the new date before the end
        // dialog opens. After the end dialog, the pick is checked against endTime.
        mDialogStart?.setOnDate { year, month, day ->
            startTime = "$year-$month-$day"
            if (isClickStart) {
                oldstartTime = mTvStart.text.toString()
                mTvStart.text = startTime

                onEndClick()
            } else {
                // Dates are compared as integers with the dashes removed: year 2024, month 3, day
                // 15 gives "2024-3-15", then 2024315.
                var startTimeInt=Integer.parseInt("${startTime.replace("-", "")}")
                var endTimeInt=Integer.parseInt("${endTime.replace("-", "")}")

                // If the start comes after the end, the end text from before the first step is
                // restored and the listener is not called.
                if(startTimeInt>endTimeInt){
                    mTvEnd.text = oldendTime

                    ToastUtils.showToast("结束时间不能小于开始时间")
                }else{
                    mTvStart.text = startTime
                    mTvEnd.text = endTime
                    mCbLastSeven.isChecked = false
                    onChange?.invoke(mTvStart.text.toString(), mTvEnd.text.toString())

                }
            }
        }
        mDialogStart?.show()
    }

    fun onEndClick() {
        mDialogEnd.setIsLoop(false)
        mDialogEnd.setTitle("请选择结束时间")
        mDialogEnd.setSelectedDate(mTvEnd.text.toString())
        mDialogEnd.setCanceledOnTouchOutside(false)
        mDialogEnd.setCancelable(false)

        mDialogEnd?.setLeft("取消"){
            // Cancelling the end dialog as the second step puts back the start text saved before
            // the start pick.
            if(isClickStart && !oldstartTime.isNullOrEmpty()){
                mTvStart.text = oldstartTime
            }
        }

        mDialogEnd.setOnDate { year, month, day ->
            isClickCancel = false
            endTime = "$year-$month-$day"
            if (isClickStart) {
                var startTimeInt=Integer.parseInt("${startTime.replace("-", "")}")
                var endTimeInt=Integer.parseInt("${endTime.replace("-", "")}")
                // If the start comes after the end, the saved start text returns and the early
                // return skips the commit below.
                if(startTimeInt>endTimeInt){
                    mTvStart.text = oldstartTime
                    ToastUtils.showToast("开始时间不能大于结束时间")
                    return@setOnDate
                }

                mTvStart.text = startTime
                mTvEnd.text = endTime
                mCbLastSeven.isChecked = false
                onChange?.invoke(mTvStart.text.toString(), mTvEnd.text.toString())
            }else
            {
                // As the first step, the old end text is saved and the new end is shown before the
                // start dialog opens to finish the range.
                oldendTime = mTvEnd.text.toString()
                mTvEnd.text = endTime

                onStartClick()
            }
        }
        mDialogEnd.show()
    }


    private fun onLastSevenClick() {
            // Both fields are overwritten from DateUtils, end first, and the listener gets the new
            // texts. The checkbox state comes from its own click.
            mTvEnd.text = DateUtils.getCurDate()
            mTvStart.text = DateUtils.getPreSevenDate()
            onChange?.invoke(mTvStart.text.toString(), mTvEnd.text.toString())

    }

    /**
     * 设置时间改变监听
     */
    fun setOnChange(onChange: ((String,String) -> Unit)? = null){
        this.onChange = onChange
    }

    /**
     * The getters read the displayed text, so they reflect setDate and restored values rather than
     * startTime or endTime.
     */
    fun getStartDate() = mTvStart?.text?.toString() ?: ""

    fun getEndDate() = mTvEnd?.text?.toString() ?: ""

    /**
     * Only the shown text changes, with null turned into empty. The saved old values are untouched
     * and the listener is not called.
     */
    fun setDate(start: String?, end: String?){
        this.mTvStart.text = start ?: ""
        this.mTvEnd.text = end ?: ""
    }

    fun setChecked(isChecked: Boolean){
        this.mCbLastSeven?.isChecked = isChecked
    }

    /**
     * This overload takes no argument and returns the checkbox state, or false when the checkbox
     * view is missing.
     */
    fun setChecked(): Boolean{
        return mCbLastSeven?.isChecked ?: false
    }
}
