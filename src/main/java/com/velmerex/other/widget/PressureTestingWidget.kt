/*
 * Displays the live progress of a smart pressure test and opens the end popup once the SDK reports
 * a result. Each RxBus event 50 reads the shared PressureSDKUtils.pressureData and maps its group
 * back to the red, blue or yellow setting. It then fills the weight, pressure, elapsed-time and
 * stage texts. A qualified or unqualified status clears the SDK data and calls setResult, which
 * shows PressureEndPopup only on the first call because of isShow. attachActivity wires the end
 * and restart buttons and starts the subscription.
 */
package com.velmerex.other.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.rxjava.rxlife.lifeOnMain
import com.smart.pressure.PressureSDK
import com.smart.pressure.config.Group
import com.smart.pressure.config.Mode
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.databinding.WidgetPressureTestingBinding
import com.velmerex.other.model.PressureTestDataModel
import com.velmerex.other.utils.PressureSDKUtils
import java.text.DecimalFormat
import briverel.common.kotlin.click
import briverel.common.kotlin.invisible
import briverel.common.kotlin.visible
import briverel.common.widget.dialog.PromptDialog

class PressureTestingWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    private val binding by lazy { WidgetPressureTestingBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Read only when setResult builds the popup, so it has to be set before a result arrives.
     */
    var okClick: ((Int, PressureTestDataModel) -> Unit)? = null

    private var onclick: (() -> Unit?)? = null

    init {
        binding.vTvPlayer.isSelected = true
        binding.vTvPlayer.click(::pressureTestingPlayerClick)
    }

    fun attachActivity(act: AbsActivity<*>) {
        binding.vTvEnd.isSelected = true
        binding.vTvEnd.click(act.endClick(this))

        binding.vTvStart.isSelected = true
        binding.vTvStart.click {
            PromptDialog(act)
                .setContent("确认重新开始试压？")
                .setRight("确认")
                .setLeft("取消")
                .setRightListener {
                    // Confirming a restart shows the dialog, asks the SDK to clear its data, and
                    // resets the stored pressure data, result data and isTest.
                    act.show()
                    PressureSDK.getInstance().clearData(null)
                    PressureSDKUtils.pressureData = null
                    PressureSDKUtils.resultData = null
                    PressureSDKUtils.isTest = false
                }
                .show()
        }

        // A result stored before this widget attached opens the popup at once.
        PressureSDKUtils.resultData?.let {
            setResult(act, it)
        }

        // The subscription is bound to the activity's lifecycle and runs on the main thread. The
        // event's payload is ignored, and the latest stored pressureData is read instead.
        RxBus.get(50).lifeOnMain(act).subscribe {
            setPressureData(act, PressureSDKUtils.pressureData)
        }
    }

    /**
     * Set by the first setResult call; later calls return early.
     */
    private var isShow = false

    @SuppressLint("SetTextI18n")
    private fun setPressureData(act: AbsActivity<*>, data: RealData?) {
        // Null data or a mode other than SMART leaves the texts unchanged.
        if (data == null || data.mode != Mode.SMART) return
        // Uses the same mapping as the selector: GROUP1 to red, GROUP2 to blue, and any other
        // group to yellow.
        val setting = when (data.group) {
            Group.GROUP1 -> PressureSDK.getInstance().smartSettingRed
            Group.GROUP2 -> PressureSDK.getInstance().smartSettingBlue
            else -> PressureSDK.getInstance().smartSettingYellow
        }

        binding.apply {
            vTvSelectorK1.text = "${setting.k1}千克"
            vTvValue.text = df.format(data.pressure_real)
            // realTime is split into minutes and seconds; for example, 125 gives 2 and 5, shown as
            // 02:05.
            val realTime = data.realTime
            val minute = realTime / 60
            val second = realTime % 60

            vTvTime.text = "${formatNum(minute)}:${formatNum(second)}"

            // A times value of 1 is stage one with the status widget hidden. Any other value shows
            // stage two and marks the first holding time as finished.
            if (data.times == 1) {
                vTvJd.text = "阶段一"
                vWidgetStatus.invisible()
            } else {
                vTvJd.text = "阶段二"
                vWidgetStatus.visible()

                val text = "保压时间：${setting.t1}分钟 已完成"
                TextSpan(vTvT1, text).setTextSpanBold("${setting.t1}分钟 已完成").text()
            }

            // Both final statuses clear the SDK data and show the result popup; any other status
            // only updates the texts.
            when (data.status) {
                Status.RESULT_UNQUALIFIED -> {
                    PressureSDK.getInstance().clearData(null)
                    setResult(act, data)
                }

                Status.RESULT_QUALIFIED -> {
                    PressureSDK.getInstance().clearData(null)
                    setResult(act, data)
                }

                else -> {}
            }
        }
    }


    private fun setResult(act: AbsActivity<*>, realData: RealData) {
        if (isShow) return
        isShow = true
        PressureEndPopup.create(act)
            .setOkCallback(okClick)
            .setData(realData)
            .show()
    }

    fun setOkCallback(okClick: (Int, PressureTestDataModel) -> Unit) {
        this.okClick = okClick
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12"; a value of 100 or more prints all its
     * digits.
     */
    private fun formatNum(num: Int): String {
        return if (num < 10) "0$num" else "$num"
    }

    /**
     * Always two decimal places, so 1.5 is shown as "1.50".
     */
    private val df = DecimalFormat("0.00")
}
