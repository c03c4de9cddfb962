/*
 * Loads the test-situation detail for an order id and hands the parsed model to the attached
 * ITestSituation view.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.TestSituationModel

class TestSituationPresenter : BasePresenter<ITestSituation>() {

    fun getInfo(orderType:Int,id:String){

        val params = Params()
        params.put("id",id)

        // An orderType of 0 posts to the my-order detail path, and any other value posts to the
        // management detail path.
        postP(
            if (orderType == 0)"app/myorder/getMyOrderDetail" else
                "app/management/getManagementDetail",
            params,
            object : ReqCallBack<TestSituationModel>() {
                override fun OnSuccess(model: TestSituationModel) {
                    // The safe call skips delivery when no view is attached.
                    view?.getInfo(model)
                }
            })
    }
}
