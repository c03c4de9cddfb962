/*
 * Shows the three smart pressure-test presets from PressureSDK in a three-column grid, lets the
 * user pick one, and starts a smart test with the matching group. The widget and its inner adapter
 * share the mutable index. A tap in the adapter changes index, redraws the detail texts through
 * updateValue, and rebinds the rows so only the chosen one is selected. The host must call
 * attachActivity to wire the setting and start buttons and to reload the presets on RxBus event
 * 48.
 */
package com.velmerex.other.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.CommandCallback
import com.smart.pressure.config.Group
import com.smart.pressure.model.SmartBaseSetting
import com.velmerex.other.databinding.AdapterSmartSettingSelectorBinding
import com.velmerex.other.databinding.WidgetPressureSelectorBinding
import com.velmerex.other.utils.PressureSDKUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click

class PressureSelectorWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    private val binding by lazy { WidgetPressureSelectorBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Position of the selected preset in the adapter, from 0 to 2. When a test starts it maps to
     * an SDK group: 0 to GROUP1, 1 to GROUP2, 2 to GROUP3.
     */
    var index = 0

    private val mSmartSettingSelectorAdapter by lazy { SmartSettingSelectorAdapter() }

    /**
     * The adapter fills itself in its own init, so data already holds three entries when
     * updateValue reads data[index] at the end of this block.
     */
    init {
        binding.vRvBase.layoutManager = GridLayoutManager(context, 3)
        binding.vRvBase.adapter = mSmartSettingSelectorAdapter

        binding.vTvPlayer.isSelected = true
        binding.vTvPlayer.click(::selectorPlayerClick)

        updateValue()
    }

    /**
     * Reads the preset at index and writes its k1 and both holding times, with TextSpan making the
     * minute part of each time bold. An index outside the adapter data would throw here.
     */
    private fun updateValue() {
        binding.apply {
            val selectorPosition = mSmartSettingSelectorAdapter.data[index]
            vTvSelectorK1.text = "${selectorPosition.k1}千克"
            val text = "保压时间：${selectorPosition.t1}分钟"
            TextSpan(vTvT1, text).setTextSpanBold("${selectorPosition.t1}分钟").text()
            val text2 = "保压时间：${selectorPosition.t2}分钟"
            TextSpan(vTvT2, text2).setTextSpanBold("${selectorPosition.t2}分钟").text()
        }
    }

    fun attachActivity(act: AbsActivity<*>) {
        // On event 48 the adapter reloads the three presets from the SDK and the detail texts are
        // redrawn; index is kept as it was.
        RxBus.register(act, 48) { _, _ ->
            mSmartSettingSelectorAdapter.refresh()
            updateValue()
        }
        binding.vTvSetting.click(act.settingClick(this))
        binding.vTvStart.click {
            // Start only acts when no test is running. isTest is raised and the dialog is shown
            // before the command is sent, and onSendFailed reverses both.
            if (!PressureSDKUtils.isTesting) {
                PressureSDKUtils.isTest = true
                act.show()
                // the selected list position picks the SDK setting group
                val group = when (index) {
                    1 -> Group.GROUP2
                    2 -> Group.GROUP3
                    else -> Group.GROUP1
                }
                // A successful send does nothing here, so the dialog stays open.
                PressureSDK.getInstance().startSmartTest(group, object : CommandCallback {
                    override fun onSendSucceed() {
                    }

                    // Rolls back the start: shows the SDK message, drops the stored pressure and
                    // result data, clears isTest and closes the dialog.
                    override fun onSendFailed(errorMsg: String) {
                        ToastUtils.showToast(errorMsg)
                        PressureSDKUtils.pressureData = null
                        PressureSDKUtils.resultData = null
                        PressureSDKUtils.isTest = false
                        act.dismissDialog()
                    }
                })
            }
        }
    }

    /**
     * The order of the add calls fixes which preset sits at each position (red at 0, blue at 1,
     * yellow at 2). It must match the group choice in the start click and the group-to-setting
     * mapping in PressureTestingWidget.
     */
    inner class SmartSettingSelectorAdapter : BindingAdapter<AdapterSmartSettingSelectorBinding, SmartBaseSetting>() {
        init {
            add(PressureSDK.getInstance().smartSettingRed)
            add(PressureSDK.getInstance().smartSettingBlue)
            add(PressureSDK.getInstance().smartSettingYellow)
        }

        /**
         * Rebuilds the list in the same order as init and then notifies, so every position keeps
         * its meaning.
         */
        fun refresh() {
            clear()
            add(PressureSDK.getInstance().smartSettingRed)
            add(PressureSDK.getInstance().smartSettingBlue)
            add(PressureSDK.getInstance().smartSettingYellow)
            notifyChanged()
        }

        override fun onCreateViewBinding(parent: ViewGroup): AdapterSmartSettingSelectorBinding =
            inflateBinding(AdapterSmartSettingSelectorBinding::inflate, parent)

        override fun bindData(
            holder: BindingVH<AdapterSmartSettingSelectorBinding>,
            position: Int,
            model: SmartBaseSetting
        ) {
            holder.binding?.apply {
                vTvName.text = "${model.k1}千克"
                vTvName.isSelected = position == index
            }
        }

        override fun onItemClickListener(itemView: View, position: Int, model: SmartBaseSetting) {
            // A tap on the row that is already selected is ignored. Otherwise the new index
            // updates the detail texts, and notifyChanged rebinds the rows so bindData moves the
            // selected state.
            if (position == index) return
            index = position
            updateValue()
            notifyChanged()
        }

    }
}
