/*
 * Builds Params for the assign screen's two POST calls and forwards each result to the attached
 * IAssignOrder view. Every callback goes through getView()?, so a result that arrives after the
 * view is gone is dropped.
 */
package com.briverel.orderform.ui.assignorder.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.AssignOrderModel

class AssignOrderPresenter: BasePresenter<IAssignOrder>() {

    fun getServiceByOrgArea(id: String?) {
        val params = Params()
        params.put("id", id)
        // The success list may be null and is passed on unchanged; an error runs the base handling
        // first and then tells the view.
        postP("app/management/getServiceByOrgArea", params, object : ReqCallBack<MutableList<AssignOrderModel>>(){
            override fun OnSuccess(list: MutableList<AssignOrderModel>?) {
                getView()?.getServiceByOrgArea(list)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.onError()
            }
        })
    }

    /**
     * The order id is sent with the chosen person's id, mobile and serviceType. Only success is
     * overridden here, so failures fall to ReqCallBack's own handling.
     */
    fun orderAssign(type: Int, id: String?, model: AssignOrderModel) {
        val params = Params()
        params.put("id", id)
        params.put("servicePerson", model.id)
        params.put("servicePersonPhone", model.mobile)
        params.put("serviceType", model.serviceType)

        postP(if (type == 0) "app/management/orderAssign" else "app/management/orderNewAssign", params, object : ReqCallBack<String>(){
            override fun OnSuccess(result: String?) {
                getView()?.assignSuc(type)
            }

        })
    }

}
