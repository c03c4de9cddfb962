package com.velmerex.other.widget

import android.view.View
import com.prisavel.base.base.activity.AbsActivity
import com.smart.pressure.PressureSDK
import com.velmerex.other.activity.PressureSettingAct
import com.velmerex.other.utils.PressureSDKUtils
import briverel.common.widget.dialog.PromptDialog

/**
 * "设置": opens the gauge settings of the selected group (0 red, 1 blue, 2 yellow).
 */
fun AbsActivity<*>.settingClick(widget: PressureSelectorWidget): (View) -> Unit = {
    PressureSettingAct.start(this, widget.index)
}

/**
 * "结束试压": after a confirm, stops the test on the gauge, clears the session's readings and
 * leaves the test screen.
 */
fun AbsActivity<*>.endClick(widget: PressureTestingWidget): (View) -> Unit = {
    PromptDialog(this)
        .setContent("确认结束试压？")
        .setRight("确认")
        .setLeft("取消")
        .setRightListener {
            PressureSDK.getInstance().clearData(null)
            PressureSDKUtils.pressureData = null
            PressureSDKUtils.resultData = null
            PressureSDKUtils.isTest = false
            finish()
        }
        .show()
}

/** The sound switch of the selector: selected is on. */
fun selectorPlayerClick(view: View) {
    view.isSelected = !view.isSelected
}

/** The sound switch of the running test: selected is on. */
fun pressureTestingPlayerClick(view: View) {
    view.isSelected = !view.isSelected
}
