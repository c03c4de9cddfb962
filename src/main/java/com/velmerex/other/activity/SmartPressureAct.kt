/*
 * Shows either a pipeline selector widget or a pressure-testing widget, depending on whether a
 * pressure test is running, and hands a confirmed test to the view model for saving. The activity
 * registers itself as the PressureSDK data callback in initView and unregisters in onDestroy.
 * option() picks the first visible widget from PressureSDKUtils.isTesting, and each later onData
 * frame picks again from realData.isTesting(). When the save succeeds, the observer routes to the
 * pressure main page, releases PressureSDKUtils, finishes and posts RxBus code 47.
 */
package com.velmerex.other.activity

import android.os.Bundle
import android.content.Context
import android.os.PowerManager

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.model.RealData
import com.velmerex.other.databinding.ActSmartPressureBinding
import com.velmerex.other.utils.PressureSDKUtils
import com.velmerex.other.viewmodel.SmartPressureVM
import com.briverel.base.utils.ToastUtils

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.ext.setTvRightBtn
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class SmartPressureAct : BaseActivity<ActSmartPressureBinding, SmartPressureVM>(), DataCallback {
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("智能试压")
        // The Bluetooth button only shows a toast while PressureSDKUtils.isTesting is true, so the
        // device list cannot be opened mid-test.
        vAppBarWidget?.setTvRightBtn("蓝牙") {
            if (PressureSDKUtils.isTesting ) {
                ToastUtils.showToast("试压中,不能断开蓝牙")
            } else {
                BluetoothListAct.start(this)
            }
        }

        PressureSDK.getInstance().registerDataCallback(this)

        binding?.vWidgetPressureTesting?.setOkCallback {
                index,model->
            show()
            mViewModel?.confirmPressureTest(PressureSDKUtils.orderId,index,model)
        }

        //试压测试
        binding?.vWidgetPressureTesting?.attachActivity(this)
        option()

        //选择管路
        binding?.vWidgetPressureSelector?.attachActivity(this)

        // Any RxBus event with code 49 finishes this screen, and its payload is ignored.
        RxBus.register(this,49) { _: Int, _: Bundle? ->  finish() }
    }

    private fun option(){
        binding?.apply {
            // Exactly one of the two widgets is visible after this runs.
            if (PressureSDKUtils.isTesting) {
                gone(vWidgetPressureSelector)
                visible(vWidgetPressureTesting)
            } else {
                visible(vWidgetPressureSelector)
                gone(vWidgetPressureTesting)
            }
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.confirmPressureTestLiveData) {
          // The route is built from PressureSDKUtils.orderId before release() is called on the
          // next line.
          RouterHelper.buildPressureMain(this,PressureSDKUtils.orderId)
            PressureSDKUtils.release()
            ToastUtils.showToast("保存成功")
            finish()
            RxBus.post(47, 1)
        }
    }

    companion object {
        fun start(act: Context) {
            AnkoInternals.internalStartActivity(act, SmartPressureAct::class.java, arrayOf())
        }
    }

    override fun onDestroy() {
        PressureSDK.getInstance().unregisterDataCallback(this)
        super.onDestroy()
    }

    override fun onData(realData: RealData?) {
        binding?.apply {
            // A null frame is treated like a frame that is not testing, so the selector is shown.
            if (null == realData || !realData.isTesting()){
                visible(vWidgetPressureSelector)
                gone(vWidgetPressureTesting)
            }else{
                gone(vWidgetPressureSelector)
                visible(vWidgetPressureTesting)
            }
        }
       dismissDialog()
    }

    override fun onError(s: String?) {
        dismissDialog()
    }

    private fun isScreenOn(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isScreenOn ?: false
    }

}
