/*
 * Runs a single shared countdown for a send-code button. Callers set the view, texts, colours and
 * length through chained setters and then call start, which disables the button and ticks once a
 * second until onFinish restores it. Settings live on the one instance, so a screen keeps any
 * value an earlier screen set unless it sets that value again. cancel stops the timer and drops
 * the view without restoring the button.
 */
package com.briverel.my.utils

import android.os.CountDownTimer
import android.widget.TextView
import briverel.common.utils.CommonUtils

/**
 * The send-code button's countdown: while it runs the button shows the seconds left (plus the
 * countdown text) and can't be tapped; at the end it shows the init text again.
 */
class CountDownUtil private constructor() {

    companion object {
        private val INSTANCE by lazy { CountDownUtil() }

        @JvmStatic
        fun getInstance(): CountDownUtil = INSTANCE
    }

    private var codeView: TextView? = null
    private var initText = ""
    private var countDownText = ""
    private var initColor = 0
    private var countDownColor = 0
    private var totalSeconds = 60L
    private var timer: CountDownTimer? = null

    fun setCodeView(view: TextView) = apply { codeView = view }

    fun setInitText(text: String) = apply { initText = text }

    fun setCountDownText(text: String) = apply { countDownText = text }

    fun setInitColor(res: Int) = apply { initColor = res }

    fun setCountDownColor(res: Int) = apply { countDownColor = res }

    fun setTotalTimer(seconds: Long) = apply { totalSeconds = seconds }

    fun start() {
        timer?.cancel()
        codeView?.isEnabled = false
        // A colour of 0 means none was set, so the text keeps its current colour.
        if (countDownColor != 0) codeView?.setTextColor(CommonUtils.getColor(countDownColor))
        timer = object : CountDownTimer(totalSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 1,200 ms left shows 2 rather than 1.
                codeView?.text = "${(millisUntilFinished + 999) / 1000}$countDownText"
            }

            override fun onFinish() {
                reset()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        codeView = null
    }

    private fun reset() {
        codeView?.isEnabled = true
        codeView?.text = initText
        if (initColor != 0) codeView?.setTextColor(CommonUtils.getColor(initColor))
    }
}
