/*
 * Sends the subsidy screens' requests and passes each parsed result on to an ISubsidyView. Each
 * public method fills a Params object and posts it through the inherited postP or postJ. A
 * ReqCallBack subclass receives the result and forwards it with view?.., so the result is dropped
 * when no view is attached. The two list queries mark their callback with setIspaging and also
 * tell the view about errors and completion. One method pairs two raw Observables with zipPost, so
 * the form fields and the application detail are loaded together.
 */
package com.briverel.my.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.view.ISubsidyView
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import briverel.common.model.FieldModel
import briverel.common.model.JxsInfoModel
import briverel.common.utils.StringUtils

class SubsidyPresenter : BasePresenter<ISubsidyView>() {

    /**
     * This request is returned as a raw Observable instead of being posted with a callback, so
     * getSubsidyInfoDataAField can hand it to zipPost. Its body is an empty Params.
     */
    private fun getFieldResponseBody(): Observable<ResponseBody> {
        return HttpProvider.createPService().post("app/reserve/getFieldsList", Params().body)
    }

    /**
     * Uses the same endpoint and keys as getSubsidyInfoData, but returns a raw Observable for
     * zipping.
     */
    private fun getSubsidyInfoDataResponseBody(
        id: String?,
        isReApply: String
    ): Observable<ResponseBody> {

        val params = Params()
        params.put("id", id)
        params.put("isReApply", isReApply)
        return HttpProvider.createPService().post("app/v20190805/moneySubsidy/detail", params.body)

    }

    //获取经销商
    fun getJxsList(id: String?, callback: (List<JxsInfoModel>) -> Unit) {
        val params = Params()
        params.put("id", id)
        // Every v1/ endpoint in this class goes through postJ. The others use postP or zipPost.
        postJ("v1/app/subsidy/querySellerList", params,
            object : ReqCallBack<List<JxsInfoModel>>() {
                override fun OnSuccess(list: List<JxsInfoModel>) {
                    // The result goes straight to the caller's lambda and never reaches the view.
                    callback(list)
                }
            })
    }

    //校验经销商名称
    fun checkSellerName(id: String?, callback: (Int?) -> Unit) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/subsidy/checkSellerName", params,
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(list: JSONObject?) {
                    // The lambda gets null when the response object is null. optInt yields 0 when
                    // dealerNameFlag is absent or not numeric.
                    callback(list?.optInt("dealerNameFlag"))
                }
            })
    }

    //获取补助款列表
    fun getSubsidyData(
        type: String, page: Int,
        keyword: String? = null,
        timeType: String? = null,
        startTime: String? = null,
        endTime: String? = null
    ) {

        // The optional filters are put even when they are null. Whether Params drops null values
        // is up to Params.
        val params = Params()
        params.put("type", type)
        // The page number is sent under the key current.
        params.put("current", page)
        params.put("keyword", keyword)
        params.put("timeType", timeType)
        params.put("startTime", startTime)
        params.put("endTime", endTime)

        // setIspaging is chained onto the anonymous callback and its result is passed to postP.
        postP("app/v20190805/moneySubsidy/getList", params, object : ReqCallBack<List<SubsidyEntity>>() {
            override fun OnSuccess(model: List<SubsidyEntity>) {
                view?.onSubsidyData(model)
            }

            // The base handler runs first, then the view is told so it can react to the failure.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            // onComplete is reported separately from onError.
            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        }.setIspaging())
    }

    fun getSubsidyInfoDataAField(id: String?, isReApply: String) {
        // The callbacks follow the order of the Observables. The first parses the field list into
        // FieldModel, the second parses the detail into SubsidyEntity.
        zipPost(
            getFieldResponseBody(),
            getSubsidyInfoDataResponseBody(id, isReApply),
            object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(model: FieldModel?) {
                    view?.getField(model)
                }
            },
            object : ReqCallBack<SubsidyEntity>() {
                override fun OnSuccess(model: SubsidyEntity?) {
                    view?.onSubsidyInfoData(model)
                }

            }
        )
    }

    /**
     * This review-list query reports through the same onSubsidyData, onError and onComplete as
     * getSubsidyData. The view cannot tell from the callback which list a result belongs to.
     */
    fun getSubsidyExamineListData(tag: String, page: Int, search: String? = null) {

        val params = Params()
        params.put("tag", tag)
        params.put("current", page)
        params.put("search",search)


        postP("app/moneySubsidyExamine/getExamineList", params, object : ReqCallBack<List<SubsidyEntity>>() {
            override fun OnSuccess(model: List<SubsidyEntity>) {
                view?.onSubsidyData(model)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        }.setIspaging())
    }

    /**
     * Loads the detail alone, without the field list that getSubsidyInfoDataAField loads with it.
     */
    fun getSubsidyInfoData(id: String?, isReApply: String) {

        val params = Params()
        params.put("id", id)
        params.put("isReApply", isReApply)

        postP(
            "app/v20190805/moneySubsidy/detail",
            params,
            object : ReqCallBack<SubsidyEntity>() {
                override fun OnSuccess(model: SubsidyEntity?) {
                    view?.onSubsidyInfoData(model)
                }
            })
    }

    /**
     * The review detail reaches the view through the same onSubsidyInfoData as the applicant
     * detail.
     */
    fun getSubsidyExamineInfoData(id: String) {

        val params = Params()
        params.put("id", id)

        postP(
            "app/moneySubsidyExamine/getExamineDetails",
            params,
            object : ReqCallBack<SubsidyEntity>() {
                override fun OnSuccess(model: SubsidyEntity?) {
                    view?.onSubsidyInfoData(model)
                }
            })
    }

    /**
     * Copies a SubsidyEntity into the apply request. Some keys are always sent, and others only
     * when their value is present.
     */
    fun getSubsidyApplyData(type: String, subsidy: SubsidyEntity) {
        val params = Params()
        params.put("id", subsidy.id)
        params.put("type", type)
        params.put("plumberName", subsidy.plumberName)
        params.put("plumberPhone", subsidy.plumberPhone)
        params.put("subsidyName", subsidy.subsidyName)
        params.put("subsidyPhone", subsidy.subsidyPhone)
        params.put("subsidyMoney", subsidy.subsidyMoney)
        // The attachment ids travel under the key pressureTests.
        params.put("pressureTests", subsidy.pressureAttachIds)
        params.put("orgId", subsidy.orgId)
        params.put("cbaName", subsidy.cbaName)
        params.put("distributorName", subsidy.distributorName)
        params.put("serviceCard", subsidy.serviceCard)
        // productCategory is always converted with StringUtils.getJSONArray, whatever its
        // contents.
        params.put("productCategory", StringUtils.getJSONArray(subsidy.productCategory))
        // pipingConsumption is left out when it is null or empty.
        subsidy.pipingConsumption?.let {
            if (it.isNotEmpty()) {
                params.put("pipingConsumption", StringUtils.getJSONArray(subsidy.pipingConsumption))
            }
        }
        params.put("note", subsidy.note)
        params.put("consumption", subsidy.consumption)
        // The == true check makes a null dealerId count as missing. So a null or empty dealerId
        // leaves the key out entirely.
        if (subsidy.dealerId?.isNotEmpty() == true) {
            params.put("dealerId", subsidy.dealerId)
        }
        params.put("subsidyMethod", subsidy.subsidyMethod)
        // Gson writes productsUse as JSON text, and JSONArray parses that text back. productsUse
        // must therefore serialize to an array, such as a list. If it does not, the JSONArray
        // constructor throws a JSONException before any request is made.
        params.put("productsUse", JSONArray(Gson().toJson(subsidy.productsUse)))

        // videoAttachId is sent only when it is non-null. An empty string is still sent.
        subsidy.videoAttachId?.let {
            params.put("videoAttachId", it)
        }
        postP("app/moneySubsidy/subsidyApply", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyApplyData(model)
            }
        })
    }

    fun getServiceCodeInfo(serviceCode: String, orderId: String?) {
        val params = Params()
        params.put("serviceCode", serviceCode)
        params.put("orderId", orderId)
        postP("app/servicecode/getServiceCodeInfo", params, object : ReqCallBack<ServiceCodeEntity>() {
            override fun OnSuccess(model: ServiceCodeEntity?) {
                // The server's hint is shown as a toast before the view gets the model. A null
                // model skips the toast, and the view then receives null.
                if (model?.hint?.isNotEmpty() == true) {
                    ToastUtils.showToast(model.hint)
                }
                view?.onSubsidyServiceCodeData(model)
            }
        })
    }

    /**
     * Cancelling and revoking a cancellation (below) both report through onSubsidyCancelData.
     */
    fun getSubsidyCancelData(id: String, type: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", type)
        postP("app/moneySubsidy/notSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyCancelData(model)
            }
        })
    }

    fun getSubsidyCancelCallbackData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/moneySubsidy/revokeNotSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyCancelData(model)
            }
        })
    }

    fun getSubsidyExamineData(id: String, type: String, notAgreeReason: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", type)
        // status is always sent as "1", whatever type is passed.
        params.put("status", "1")
        params.put("notAgreeReason", notAgreeReason)
        postP("app/moneySubsidyExamine/review", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyExamineData(model)
            }
        })
    }

    /**
     * The seller's confirmation reports through onSubsidyExamineData, the same callback the review
     * action uses.
     */
    fun sellerConfirm(id: String, confirmResult: String, note: String) {
        val params = Params()
        params.put("id", id)
        params.put("confirmResult", confirmResult)
        params.put("note", note)
        postJ("v1/app/subsidy/sellerConfirm", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyExamineData(model)
            }
        })
    }

    /**
     * The changed amount is sent as a string, exactly as given.
     */
    fun getSubsidyUpdateData(id: String, subsidyMoney: String) {
        val params = Params()
        params.put("id", id)
        params.put("subsidyMoney", subsidyMoney)
        postP("app/moneySubsidyExamine/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onSubsidyUpdateData(model)
            }
        })
    }

    /**
     * Loads the review log for one application. A null list from the parser is handed to the view
     * as it is.
     */
    fun getSubsidyProcessData(id: String?) {

        val params = Params()
        params.put("id", id)

        postP(
            "app/moneySubsidyExamine/getReviewLog",
            params,
            object : ReqCallBack<List<SubsidyProcessEntity>>() {
                override fun OnSuccess(model: List<SubsidyProcessEntity>?) {
                    view?.onSubsidyProcessData(model)
                }
            })
    }
}
