/*
 * A bottom popup that shows the result of a finished pressure test, taken from the SDK's RealData,
 * and hands a pass flag and the filled model back when OK is tapped. Callers build it with create,
 * fill it with setData and attach setOkCallback. setData and the OK click share model and
 * passPressureTest, so the callback sees whatever setData last wrote. setData fills nothing while
 * binding is null.
 */
package com.velmerex.other.widget

import android.app.Activity
import com.prisavel.base.widget.popup.BottomPopupView
import com.lxj.xpopup.XPopup
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.SerialCallback
import com.smart.pressure.config.Group
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.smart.pressure.model.SmartBaseSetting
import com.velmerex.other.databinding.PopupPressureEndBinding
import com.velmerex.other.model.PressureTestDataModel
import briverel.common.kotlin.click

class PressureEndPopup(val ctx:Activity): BottomPopupView<PopupPressureEndBinding>(ctx) {
    companion object{
        fun create(ctx:Activity):PressureEndPopup{
            // Outside touches, back presses and dragging cannot close the popup. asCustom returns
            // the same instance typed as a base popup, hence the cast.
            return XPopup.Builder(ctx)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .enableDrag(false)
                    .asCustom(PressureEndPopup(ctx)) as PressureEndPopup
        }
    }

    private var onclick:((Int,PressureTestDataModel)->Unit)?=null

    private val model:PressureTestDataModel by lazy {
        PressureTestDataModel()
    }

    /**
     * A value of 1 means passed and 2 means not passed. It stays 2 if setData never runs.
     */
    private var passPressureTest = 2
    fun setData(realData:RealData?):PressureEndPopup{
        binding?.apply {
            // The device id arrives through a callback, so the later deviceCode.setContent may
            // show an older value until onDeviceId refreshes it. onError leaves the value
            // unchanged.
            PressureSDK.getInstance().getDeviceId(object : SerialCallback {
                override fun onDeviceId(deviceId: String) {
                    model.deviceCode = deviceId
                    deviceCode.setContent(model.deviceCode)
                }
                override fun onError(errorMessage: String?) {

                }
            })
            model.naturalPressure = realData?.pressure_start?.toString()?:"0"
            if(realData?.status==Status.RESULT_UNQUALIFIED){
                //不合格 显示当时配置的测试时长
                val dataBean: SmartBaseSetting = if(realData.group == Group.GROUP1){
                    PressureSDK.getInstance().smartSettingRed
                }else  if(realData.group == Group.GROUP2){
                    PressureSDK.getInstance().smartSettingBlue
                }else{
                    PressureSDK.getInstance().smartSettingYellow
                }
                model.testTime = (dataBean.t1 + dataBean.t2).toString()
            }else{
                // totalTime is divided by 60 and truncated, so 150 becomes 2. Missing data gives
                // 0.
                model.testTime = ((realData?.totalTime?:0)/60).toString()
            }
            model.testPressure = realData?.pressure_end?.toString()?:"0"
            // BigDecimal subtraction keeps float noise out of the difference: a start of 1.2 and
            // an end of 0.9 give 0.3. A missing pressure counts as 0.
            model.degradePressure = ((realData?.pressure_start?:0f).toBigDecimal() - (realData?.pressure_end?:0f).toBigDecimal()).toString()
            deviceCode.setContent(model.deviceCode)
            naturalPressure.setContent(model.naturalPressure+"千克")
            testTime.setContent(model.testTime+"分钟")
            testPressure.setContent(model.testPressure+"千克")
            degradePressure.setContent(model.degradePressure+"千克")
            // Only RESULT_QUALIFIED counts as a pass. Any other status gives 2.
            passPressureTest = if(realData?.status==Status.RESULT_QUALIFIED){
                1
            }else{
                2
            }
            vRbPassPressureTest.setChecked(passPressureTest==1)
            vRbPassPressureTestNo.setChecked(passPressureTest!=1)
        }
        return this
    }
    fun setOkCallback(onclick:((Int,PressureTestDataModel)->Unit)?=null):PressureEndPopup{
        this.onclick = onclick
        return this
    }

    override fun onCreateViewBinding(): PopupPressureEndBinding =createBinding(PopupPressureEndBinding::inflate)
    override fun initialize() {
        binding?.apply {
            // Without setOkCallback the tap does nothing, and this handler does not dismiss the
            // popup.
            vTvOk.click {
                onclick?.invoke(passPressureTest,model)
            }
        }
    }
}
