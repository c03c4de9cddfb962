/*
 * Sends the photo and video attachment ids and remarks for an order's piping pictures, and reads
 * them back. The two uploadPipingPicture overloads post to the same endpoint with different area
 * groupings. One groups by room (entrance, toilet, kitchen, balcony, other) and the other by
 * entrance, piping, voucher and other. Both signal success through upImageSuc. getInfo loads the
 * order detail and passes only its attachs part to the view.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.PipeXModel

class UploadPipeImagePresenter : BasePresenter<IUploadPipeImage>() {

    /**
     * Every argument except id defaults to null, so callers use named arguments to fill only the
     * areas they have. Areas left unset are still passed to put, with null.
     */
    fun uploadPipingPicture(
        id: String,
        entranceAttachIds: String? = null,
        entranceAttachRemark: String? = null,
        toiletAttachIds: String? = null,
        toiletAttachRemark: String? = null,
        kitchenAttachIds: String? = null,
        kitchenAttachRemark: String? = null,
        balconyAttachIds: String? = null,
        balconyAttachRemark: String? = null,
        otherAttachIds: String? = null,
        otherAttachRemark: String? = null,
        videoAttachId: String? = null
    ) {
        // Each area's id string and remark go under separate keys, so photos and remarks can be
        // set independently per area.
        val params = Params().also {
            it.put("id", id)
            it.put("entranceAttachIds", entranceAttachIds)
            it.put("toiletAttachIds", toiletAttachIds)
            it.put("kitchenAttachIds", kitchenAttachIds)
            it.put("balconyAttachIds", balconyAttachIds)
            it.put("otherAttachIds", otherAttachIds)
            it.put("entranceAttachRemark", entranceAttachRemark)
            it.put("toiletAttachRemark", toiletAttachRemark)
            it.put("kitchenAttachRemark", kitchenAttachRemark)
            it.put("balconyAttachRemark", balconyAttachRemark)
            it.put("otherAttachRemark", otherAttachRemark)
            it.put("videoAttachId", videoAttachId)
        }
        // The reply body is not read. Success alone triggers upImageSuc, and this callback
        // overrides only OnSuccess.
        postP("app/myorder/uploadPipingPicture", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.upImageSuc()
            }
        })
    }

    /**
     * This layout replaces the toilet, kitchen and balcony groups with piping and voucher groups.
     * The endpoint and success handling match the overload above.
     */
    fun uploadPipingPicture(
        id: String,
        entranceAttachIds: String? = null,
        entranceAttachRemark: String? = null,
        pipingAttachIds: String? = null,
        pipingAttachRemark: String? = null,
        voucherAttachIds: String? = null,
        voucherAttachRemark: String? = null,
        otherAttachIds: String? = null,
        otherAttachRemark: String? = null,
        videoAttachId: String? = null
    ) {
        // The keys follow the same naming scheme as the overload above, so the server tells the
        // two layouts apart only by which keys carry values.
        val params = Params().also {
            it.put("id", id)
            it.put("entranceAttachIds", entranceAttachIds)
            it.put("pipingAttachIds", pipingAttachIds)
            it.put("voucherAttachIds", voucherAttachIds)
            it.put("otherAttachIds", otherAttachIds)
            it.put("entranceAttachRemark", entranceAttachRemark)
            it.put("pipingAttachRemark", pipingAttachRemark)
            it.put("voucherAttachRemark", voucherAttachRemark)
            it.put("otherAttachRemark", otherAttachRemark)
            it.put("videoAttachId", videoAttachId)
        }
        postP("app/myorder/uploadPipingPicture", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.upImageSuc()
            }
        })
    }

    /**
     * The endpoint choice matches TestSituationPresenter.getInfo: type 0 uses the my-order detail,
     * and anything else uses the management detail. Here the reply is parsed as PipeXModel.
     */
    fun getInfo(type: Int, id: String) {
        val params = Params().also {
            it.put("id", id)
        }
        postP(
            if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            params,
            object : ReqCallBack<PipeXModel>() {
                override fun OnSuccess(model: PipeXModel?) {
                    // A null response and a missing attachs field both reach the view as null.
                    view?.getInfo(model?.attachs)
                }
            })
    }
}
