/*
 * Loads the staff for an order, lets the user pick one construction person and one service person,
 * and submits their two codes. The codes live in constructPerson and servicePerson. The server's
 * response fills them first, and each pick from a bottom list overwrites one of them. A successful
 * assignment shows a toast, posts RxBus event 14 with 0 and closes the screen.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.databinding.ActWaterproofAssignOrderBinding
import com.velmerex.waterproof.viewmodel.WaterproofAssignOrderVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra

/**
 * Assigns an order's construction and service staff (type 1), or changes them (type 2): the
 * staff who may take it come from the order, the picked ones are sent with the assignment.
 */
class WaterproofAssignOrderAct : BaseActivity<ActWaterproofAssignOrderBinding, WaterproofAssignOrderVM>() {
    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Maps the type extra to the flag sent to the server. Only 2 gives 1; 1, a missing extra or
     * any other value gives 0.
     */
    private val isChangeAssign by lazy { if (getIntExtra("type", 1) == 2) 1 else 0 }
    private var constructPerson: String? = null
    private var servicePerson: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle(if (isChangeAssign == 1) "改派订单" else "指派订单")
        vAppBarWidget?.setTvRightBtn("提交") {
            // Both codes must be non-empty, whether they came from the server's response or from a
            // pick.
            if (constructPerson.isNullOrEmpty() || servicePerson.isNullOrEmpty()) {
                ToastUtils.showToast("请选择施工人员和服务人员")
                return@setTvRightBtn
            }
            show()
            mViewModel?.assignOrder(orderId, constructPerson, servicePerson, isChangeAssign)
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getServicePerson(orderId, isChangeAssign)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.getServicePersonLiveData) { m ->
            constructPerson = m?.constructPerson
            servicePerson = m?.servicePerson
            binding?.run {
                constructPersonView.content = m?.constructPersonName
                servicePersonView.content = m?.servicePersonName
                // Set again on each response, replacing the earlier listeners, so the bottom lists
                // come from the latest response.
                constructPersonView.setOnClickListener {
                    constructPersonView.showBottom(this@WaterproofAssignOrderAct, m?.constructPersonList) { _, p -> constructPerson = p.code }
                }
                servicePersonView.setOnClickListener {
                    servicePersonView.showBottom(this@WaterproofAssignOrderAct, m?.servicePersonList) { _, p -> servicePerson = p.code }
                }
            }
        }
        liveDataObserve(mViewModel?.assignOrderLiveData) {
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 0)
            finish()
        }
    }
}
