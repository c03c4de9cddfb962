/*
 * Submits a new service card from three text fields. Pressing the header's 提交 reads and trims the
 * fields and refuses to send when any of them is empty. Otherwise it posts them as serviceCode,
 * cbaName and distributorName, shows the back end's answer and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import briverel.common.widget.item.CommonEditHLayout
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R

/**
 * 添加服务卡号: a new service card number with its dealer and distributor (app/servicecode/add);
 * the card's lookups (the subsidy form's, the booking's) find them from then on.
 */
class AddServiceCodeAct : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_add_service_code

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("添加服务卡号", "提交")
    }

    override fun onTvRightClick() {
        // The three trimmed texts are destructured in the order of the ids, so the list order must
        // match code, cbaName, distributorName.
        val (code, cbaName, distributorName) = listOf(R.id.vCode, R.id.vCbaName, R.id.vDistributorName)
            .map { findViewById<CommonEditHLayout>(it).getEditTextContent().trim() }
        if (code.isEmpty() || cbaName.isEmpty() || distributorName.isEmpty()) {
            ToastUtils.showToast("请填写服务卡号、经销商和分销商")
            return
        }
        val params = Params().put("serviceCode", code).put("cbaName", cbaName).put("distributorName", distributorName)
        postP("app/servicecode/add", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {
                // The toast shows the back end's answer text as given, not a fixed message.
                ToastUtils.showToast(result)
                finish()
            }
        })
    }
}
