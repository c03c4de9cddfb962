/*
 * Loads the data behind the test-situation view: an order detail from one of two endpoints, and a
 * pressure-test detail looked up by order id. Both calls post form params with postP. Each
 * forwards the parsed model to the ITestSituation view if a view is still attached.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.TestSituationModel
import briverel.common.model.PressureTestDetailModel

class TestSituationPresenter : BasePresenter<ITestSituation>() {

    fun getInfo(type: Int, id: String) {
        val params = Params().also {
            it.put("id", id)
        }
        // A type of 0 reads the order from the my-order endpoint. Any other value, such as 1, uses
        // the management endpoint, and both send the same id param.
        postP(
            if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            params,
            object : ReqCallBack<TestSituationModel>() {
                // This override takes a non-null model, so the view's getInfo is never handed null
                // from here.
                override fun OnSuccess(model: TestSituationModel) {
                    view?.getInfo(model)
                }
            })
    }

    fun getPressureTestDetail(id: String?) {
        val params = Params().also {
            // The id argument is sent under the key orderId, not id.
            it.put("orderId", id)
        }
        postP(
            "app/order/pressureTest",
            params,
            object : ReqCallBack<PressureTestDetailModel>() {
                override fun OnSuccess(model: PressureTestDetailModel?) {
                    view?.getPressureTestDetail(model)
                }
            })
    }
}
