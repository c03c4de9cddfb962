/*
 * Posts the subsidy detail's three requests and acts only on success. getInfo hands the order
 * detail, looked up by id, to the view. checkSubsidyApply calls the view back without passing the
 * answer. cancelSubsidy shows a toast and posts bus event 33 so listeners elsewhere can react.
 * None of these callbacks overrides the error handling.
 */
package com.briverel.orderform.ui.subsidydet.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class SubsidyDetPresenter : BasePresenter<ISubsidyDet>() {

    fun getInfo(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/myorder/getMyOrderDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(model: OrderInfoModel?) {
                view?.getInfo(model)
            }
        })
    }

    /** The subsidy can still be applied for when its detail answers. */
    fun checkSubsidyApply(subsidyId: String) {
        val params = Params()
        params.put("id", subsidyId)
        // isReApply is always sent as 0, and the answer's body is ignored; only its success
        // matters.
        params.put("isReApply", "0")
        postP("app/v20190805/moneySubsidy/detail", params, object : ReqCallBack<Any>() {
            override fun OnSuccess(model: Any?) {
                view?.checkSubsidyApply()
            }
        })
    }

    fun cancelSubsidy(subsidyId: String) {
        val params = Params()
        params.put("id", subsidyId)
        params.put("type", "1")
        postP("app/moneySubsidy/notSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                ToastUtils.showToast("操作成功")
                RxBus.instance().post(33, 1)
            }
        })
    }
}
