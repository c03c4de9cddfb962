/*
 * Posts the work order tab's requests: the paged list, a cancel with a reason, and an examine. The
 * list callback reports rows, errors and completion to the view, so the fragment can fail the
 * load-more and end the refresh. Cancel and examine report only success, through operateSuc.
 */
package com.briverel.orderform.ui.workstate.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.WorkOrderModel

class WorkOrderStatePresenter : BasePresenter<IWorkOrderState>() {

    /** One page of the work orders of a tab; status is the tab's place in R.array.WorkOrderState. */
    fun getOrderList(page: Int, status: Int, search: String?) {
        val params = Params()
        // current is the page number the fragment tracks, reset to 1 on refresh.
        params.put("current", page)
        params.put("status", status)
        // A null or empty search is left out rather than sent blank.
        if (!search.isNullOrEmpty()) params.put("search", search)
        postP("app/management/getManagementList", params, object : ReqCallBack<List<WorkOrderModel>>() {
            override fun OnSuccess(list: List<WorkOrderModel>?) {
                view?.getOrderList(list)
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }
        }.setIspaging())
    }

    fun cancelOrder(id: String, orderCancelReson: String?) {
        val params = Params()
        params.put("id", id)
        params.put("orderCancelReson", orderCancelReson)
        postP("app/management/cancelManagementOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                view?.operateSuc()
            }
        })
    }

    fun orderExamine(id: String?, isAgree: Int, reason: String?) {
        val params = Params()
        params.put("id", id)
        params.put("isAgree", isAgree)
        // The reason is sent only when isAgree is 2; with 1 it is left out.
        if (isAgree == 2) params.put("reason", reason)
        postP("app/management/orderExamine", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                view?.operateSuc()
            }
        })
    }
}
