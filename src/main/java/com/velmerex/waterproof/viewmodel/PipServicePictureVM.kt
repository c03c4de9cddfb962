/*
 * Loads and saves service-picture data for an order. Work-site and detail lookups each fill their
 * own LiveData. saveBrandTg and savePip post to the same save endpoint, told apart by
 * servicePicType 2 or 1, and both report into the shared saveLiveData. Only savePip also writes
 * "100" there when its request errors or fails, so observers of that holder must treat that value
 * as a failure rather than a response body. deleteFloor reports through a caller-supplied callback
 * instead of LiveData.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.BrandTgPictureModel
import com.velmerex.waterproof.model.PipServicePictureDetailModel
import com.velmerex.waterproof.model.PipServicePictureModel
import com.velmerex.waterproof.model.WorkSiteDetailModel
import briverel.common.kotlin.toJson

class PipServicePictureVM : BaseViewModel() {
    val workSiteLiveData: MutableLiveData<WorkSiteDetailModel> by lazy { MutableLiveData<WorkSiteDetailModel>() }

    /**接口
     * 获取施工现场信息*/
    fun getWorkSite(orderId:String?){
        val params = Params()
        params.put("orderId", orderId)
        // This is the only request in this class whose subscriber gets setHideUILoading.
        postJ(
            "v1/app/servicepic/pic/getWorkSite",
            params,
            object : ReqSubscriber<WorkSiteDetailModel>() {
                override fun onSuccess(data: WorkSiteDetailModel) {
                    workSiteLiveData.value = data
                }
            }.setHideUILoading()
        ).submit()
    }


    /**
     * Filled by getDetailInfo. id and workSite default to null and are handed to Params.put
     * unchanged, so callers may omit them.
     */
    val detailInfoLiveData: MutableLiveData<PipServicePictureDetailModel> by lazy { MutableLiveData<PipServicePictureDetailModel>() }
    fun getDetailInfo(
        orderId: String?,
        servicePicType: Int,
        id: String? = null,
        workSite: String? = null
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("servicePicType", servicePicType)
        params.put("id", id)
        params.put("workSite", workSite)
        postJ("v1/app/servicepic/pic/detail", params,
            object : ReqSubscriber<PipServicePictureDetailModel>() {
                override fun onSuccess(data: PipServicePictureDetailModel) {
                    detailInfoLiveData.value = data
                }
            }
        ).submit()
    }

    /**
     * Shared by saveBrandTg and savePip, so an observer cannot tell from the value alone which
     * save produced it.
     */
    val saveLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    //保存大样图
    fun saveBrandTg(orderId: String?, gentleId: String?, servicePic: List<BrandTgPictureModel>?) {
        val params = Params()
        params.put("orderId", orderId)
        // A null or empty list leaves servicePic out of the request entirely.
        if (!servicePic.isNullOrEmpty()) {
            params.put("servicePic", servicePic.toJson())
        }
        // Type 2 is fixed for this save. savePip sends type 1 to the same endpoint.
        params.put("servicePicType", 2)
        params.put("gentleId", gentleId)
        postJ(
            "v1/app/servicepic/pic/save",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    saveLiveData.value = data
                }
            }
        ).submit()
    }

    //保存管道配件数据
    fun savePip(
        orderId: String?,
        servicePic: List<PipServicePictureModel>?,
        pipingId: String?,
        pipingName: String?,
        videoAttachId: String?,
        exitIds: String?,
        workSite: String?,
        addFloor:Boolean
    ) {
        val params = Params()

        params.put("orderId", orderId)
        params.put("servicePicType", 1)
        // When addFloor is true, servicePic is put as null whatever list was passed. Otherwise the
        // list goes through toJson even when null or empty, unlike in saveBrandTg.
        if (addFloor) {
            params.put("servicePic", null)
        } else {
            params.put("servicePic", servicePic.toJson())
        }
        params.put("videoAttachId", videoAttachId)
        // The piping id is sent under the plain id key.
        params.put("id", pipingId)
        params.put("pipingName", pipingName)
        params.put("exitIds", exitIds)

        params.put("workSite", workSite)
        postJ(
            "v1/app/servicepic/pic/save",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    saveLiveData.value = data
                }

                // "100" marks a failed save
                override fun onError(e: Throwable?, str: String?) {
                    // super runs first, so the base error handling still happens before the
                    // failure marker is published.
                    super.onError(e, str)
                    saveLiveData.value = "100"
                }

                // This sets the same marker as onError, so observers cannot tell a transport error
                // from a failure code.
                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    saveLiveData.value = "100"
                }
            }
        ).submit()
    }

    /**接口
     * 删除楼层*/
    fun deleteFloor(id:String?,callback:()->Unit){
        // Only a successful response runs callback. On failure the caller gets no notification
        // through this method.
        val params=Params()
        params.put("id",id)
        postJ("v1/app/servicepic/pic/delete",params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String) {
                    callback()
                }
            }.setYesToast()).submit()
    }


}
