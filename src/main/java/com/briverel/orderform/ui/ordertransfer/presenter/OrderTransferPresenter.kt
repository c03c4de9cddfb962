/*
 * Builds form parameters for two POST endpoints and, on success, passes the result to the attached
 * IOrderTransfer view through its nullable view reference, so a detached view gets nothing. Only
 * OnSuccess is overridden in either callback.
 */
package com.briverel.orderform.ui.ordertransfer.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.NeedOrgsModel

/**订单变更
 */
class OrderTransferPresenter : BasePresenter<IOrderTransfer>() {


    /**
     * Any argument may be null and is put into Params as given; the response string is ignored and
     * only the success signal reaches the view.
     */
    fun orderChange(
        id: String?, orgId: String?,
        customerProvinceText: String?,
        customerCityText: String?,
        customerAreaText: String?
    ) {
        val params = Params()
        params.put("id", id)
        params.put("orgId", orgId)
        params.put("customerProvinceText", customerProvinceText)
        params.put("customerCityText", customerCityText)
        params.put("customerAreaText", customerAreaText)
        postP<String>("app/management/orderChange", params, object : ReqCallBack<String>() {
            override fun OnSuccess(str: String) {
                view?.orderChangeSuc()
            }

        })
    }

    fun getNeedOrgs(areaId: String, areaName: String) {
        val params = Params()
        params.put("areaId", areaId)
        params.put("areaName", areaName)
        // The response is parsed as a list of NeedOrgsModel and handed to the view unchanged.
        postP<List<NeedOrgsModel>>("app/org/getNeedOrgs", params, object : ReqCallBack<List<NeedOrgsModel>>() {

            override fun OnSuccess(list: List<NeedOrgsModel>) {
                view?.getNeedOrgs(list)
            }
        })
    }
}
