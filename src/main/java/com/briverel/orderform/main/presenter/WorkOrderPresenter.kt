/*
 * Posts type 2 to the role-rules endpoint and, on success, passes the returned string list,
 * configured under the key "arrRule", to the attached view. Because the call goes through view?.,
 * a success that arrives with no view attached does nothing, and failures are not forwarded.
 */
package com.briverel.orderform.main.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack

class WorkOrderPresenter : BasePresenter<IWorkOrder>() {

    fun getPermission() {
        val params = Params()
        params.put("type", 2)

        postP("app/role/getRules", params, object : ReqCallBack<MutableList<String>>() {
            override fun OnSuccess(t: MutableList<String>?) {
                view?.getPermission(t)
            }
        }.setIspaging().setKey("arrRule"))
    }
}
