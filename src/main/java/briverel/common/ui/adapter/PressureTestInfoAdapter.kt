/*
 * Binds pressure test records to a card. The block of smart-test readings is shown only when
 * isIntelligentTest is 1. The pass line is filled for every item, even when the model is null.
 * Readings are shown with the units 千克 and 分钟 appended.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.model.PressureTestDetailModel
import briverel.common.widget.common.ItemTextWidget

class PressureTestInfoAdapter : BaseAdapter<PressureTestDetailModel>() {


    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pressure_test_info
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PressureTestDetailModel?) {

        val mWidgetSmart = holder.getView(R.id.vWidgetSmart) as LinearLayout
        val mPDeviceCode = holder.getView(R.id.deviceCode) as ItemTextWidget
        val mNaturalPressure = holder.getView(R.id.naturalPressure) as ItemTextWidget
        val mTestTime = holder.getView(R.id.testTime) as ItemTextWidget
        val mTestPressure = holder.getView(R.id.testPressure) as ItemTextWidget
        val mDegradePressure = holder.getView(R.id.degradePressure) as ItemTextWidget
        val mPassPressureTest = holder.getView(R.id.passPressureTest) as ItemTextWidget

        // A null model also takes the else branch, so it shows no smart-test details.
        if (model != null && model.isIntelligentTest == 1) {
            BaseUtils.setVisible(mWidgetSmart, 1)

            mPDeviceCode.setContent(model.pressureTestData?.deviceCode)

            // A string template prints a null field as the text "null", followed by the unit.
            mNaturalPressure.setContent("${model.pressureTestData?.naturalPressure}千克")

            mTestTime.setContent("${model.pressureTestData?.testTime}分钟")

            mTestPressure.setContent("${model.pressureTestData?.testPressure}千克")

            mDegradePressure.setContent("${model.pressureTestData?.degradePressure}千克")

        } else {
            BaseUtils.setVisible(mWidgetSmart, -1)
        }


        // A null model or a null flag counts as 0, so only an exact 1 shows 合格; every other value
        // shows 不合格.
        val isPass = (model?.passPressureTest ?: 0) == 1

        mPassPressureTest.setContent(if (isPass) "合格" else "不合格")

    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PressureTestDetailModel?) {
    }
}
