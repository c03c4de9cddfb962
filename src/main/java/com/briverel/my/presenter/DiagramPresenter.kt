/*
 * Fetches downloadable diagrams, a VR detail and a pressure-test detail for an order, and passes
 * each parsed result to the attached IDiagramView. The diagram and VR calls both route failures to
 * onError and completion to onComplete, so the view shares one loading and error path between
 * them. The pressure-test call reports success only.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.view.IDiagramView
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel

class DiagramPresenter : BasePresenter<IDiagramView>() {

    fun getDiagramData(search: String) {
        val params = Params()
        params.put("search", search)
        // This request is not marked with setIspaging and sends no page number, so one request
        // covers the whole search.
        params.putWaterproof()
        postP("app/reserve/getDownloadPic", params, object : ReqCallBack<List<DiagramEntity>>() {
            override fun OnSuccess(model: List<DiagramEntity>?) {
                view?.ontDiagramData(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        })
    }

    fun getVrDetail(orderId: String?) {
        val params = Params()
        params.put("orderId", orderId)
        postP("app/v20190805/myorder/vrDetail", params, object : ReqCallBack<VRMakeXModel>() {
            override fun OnSuccess(model: VRMakeXModel?) {
                view?.getVrDetail(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        })
    }

    fun getPressureTestDetail(id: String?) {
        val params = Params()
        // The id argument is sent under the orderId key.
        params.put("orderId", id)
        postP("app/order/pressureTest", params, object : ReqCallBack<PressureTestDetailModel>() {
            override fun OnSuccess(model: PressureTestDetailModel?) {
                view?.getPressureTestDetail(model)
            }
        })
    }
}
