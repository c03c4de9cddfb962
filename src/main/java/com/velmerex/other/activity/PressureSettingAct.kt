/*
 * Edits the smart pressure-tester settings for one group and sends them to the device. groupType
 * picks the red, blue or yellow setting object from PressureSDK. initView fills the fields from
 * that object, and save validates the input and writes it back. It then pushes the settings
 * through the SDK, closing the screen only when the send succeeds.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.CommandCallback
import com.smart.pressure.model.SmartBaseSetting
import com.velmerex.other.databinding.ActPressureSettingBinding
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra

/**
 * @describe 压力设置
 */
class PressureSettingAct : BaseActivity<ActPressureSettingBinding, PressureVM>() {

    /**
     * Defaults to 0 when the extra is missing, which selects the red setting.
     */
    private val groupType by lazy { getIntExtra("groupType", 0) }

    /**
     * 0 gives red and 1 gives blue; any other value, such as 2 or -1, falls through to yellow.
     */
    private val mBaseSetting: SmartBaseSetting by lazy { 
        if (groupType == 0) {
            PressureSDK.getInstance().smartSettingRed
        } else if (groupType == 1) {
            PressureSDK.getInstance().smartSettingBlue
        } else {
            PressureSDK.getInstance().smartSettingYellow
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("智能试压仪设置")
        vAppBarWidget?.setTvRightBtn("保存") { save() }

        binding?.apply {
            vWidgetK1.setContent(mBaseSetting.getK1().toString())
            vWidgetT1.setContent(mBaseSetting.getT1().toString())
            // D1 and D2 are held in tenths and shown in whole units, so a stored 15 displays as
            // "1.5".
            vWidgetD1.setContent((mBaseSetting.getD1() / 10F).toString())
            vWidgetT2.setContent(mBaseSetting.getT2().toString())
            vWidgetD2.setContent((mBaseSetting.getD2() / 10F).toString())
        }
    }

    private fun save() {
        binding?.apply {
            // Empty or non-numeric input becomes 0, which then fails the range check.
            val k1 = vWidgetK1.getContent().toIntOrNull() ?: 0
            // Accepts 1..16; k1 < 17 is the same as k1 <= 16 for integers.
            if (!(1 <= k1 && k1 < 17)) {
                ToastUtils.showToast("保压水压范围为1~16千克")
                return
            }

            val t1 = vWidgetT1.getContent().toIntOrNull() ?: 0
            val t2 = vWidgetT2.getContent().toIntOrNull() ?: 0
            // Both times must lie in 1..35, and one message covers either failing.
            if (!(1 <= t1 && t1 < 36) || !(1 <= t2 && t2< 36)) {
                ToastUtils.showToast("保压时间范围为1~35分钟")
                return
            }
            val d1 = vWidgetD1.getContent().toDoubleOrNull() ?: 0.0
            val d2 = vWidgetD2.getContent().toDoubleOrNull() ?: 0.0
            // Both drops must lie in 0..2 inclusive.
            if (!(0F <= d1 && d1 <= 2F) || !(0F <= d2 && d2 <= 2F)) {
                ToastUtils.showToast("压降范围为0~2千克")
                return
            }

            mBaseSetting.setK1(k1)
            mBaseSetting.setT1(t1)
            // Multiplies by 10 and truncates, so 1.5 becomes 15 and 1.57 becomes 15.
            mBaseSetting.setD1((d1 * 10).toInt())
            mBaseSetting.setT2(t2)
            mBaseSetting.setD2((d2 * 10).toInt())

            // The dialog opened here is closed in both callbacks.
            show()
            PressureSDK.getInstance().setSmartSetting(mBaseSetting, object : CommandCallback{
                override fun onSendSucceed() {
                    // Posts code 48 with value 1 on the bus before closing, so listeners learn the
                    // settings were saved.
                    RxBus.post(48, 1)
                    ToastUtils.showToast("保存成功")
                    dismissDialog()
                    finish()
                }

                // On failure the screen stays open with the edited values, so the user can retry;
                // the setter calls above have already run.
                override fun onSendFailed(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                    dismissDialog()
                }
            })


        }
    }

    override fun initObserve() {
        
    }

    companion object {
        fun start(act: Activity, groupType: Int) {
            act.startActivity<PressureSettingAct>("groupType" to groupType)
        }
    }
}
