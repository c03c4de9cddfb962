/*
 * Shows an order's pressure-test result and five named test photos, lets the user start or redo a
 * test, and submits the chosen photo ids. request loads the detail through PressureVM. The detail
 * observer fills the result fields and rebuilds the adapter with one slot per pressurePic entry,
 * where a FileModel with id "-1" is an empty slot. onSubmit reads those slots back by position, so
 * the order of adds in the observer must match the order of fields in onSubmit.
 * PressureSDKUtils.orderId is shared state that records which order a test was started for.
 */
package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.utils.BaseUtils
import com.velmerex.other.R
import com.velmerex.other.adapter.PicUploadAdapter
import com.velmerex.other.databinding.FraSmartPressureBinding
import briverel.common.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import com.velmerex.other.utils.PressureSDKUtils
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.utils.ToastUtils

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel

/**
 * 智能试压
 */
class SmartPressureFra: LazyFragment<FraSmartPressureBinding, PressureVM>() {
    /** 试压详情 */
    private var detailModel: PressureTestDetailModel? = null
    /** 订单id */
    private val orderId by lazy { getStringExtra("orderId") }
    /** 适配器 */
    private val mPicUploadAdapter by lazy { PicUploadAdapter(mContext as AbsActivity<*>, orderId, 2) }
    /** 试压图片名称 */
    private val pressurePic by lazy { BaseUtils.getStringArray(R.array.pressurePic) }

    override fun lazyLoad() {
        super.lazyLoad()
        // Bus event 47 reloads the detail so that results from the test flow appear here; it is
        // registered on the first lazy load, not in initView.
        RxBus.register(this, 47) { _, _-> request() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRvContent.addAdapter(mPicUploadAdapter)
            vRvContent.setAdapter()
            vTvTest.isSelected = true

            vTvTest.click {
                // The click is refused only when another order is recorded and isUser is set; in
                // that case this order is not recorded and no routing happens.
                if (PressureSDKUtils.orderId != orderId && PressureSDKUtils.isUser) {
                    ToastUtils.showToast("其他订单试压中")
                    return@click
                }
                // Recording this order before routing lets the check above refuse later clicks
                // that come from other orders.
                PressureSDKUtils.orderId = orderId
                RouterHelper.buildPressureEnter(mContext)
            }
        }

        setUiLoadLayout()
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    /**
     * 提交
     */
    fun onSubmit() {
        val imgList = mPicUploadAdapter.data
        val smartModel = SmartModel()
        // Only a full set of five slots is copied. With any other count, for example when a null
        // detail left the adapter empty, the SmartModel is sent with its default fields.
        if (imgList.size == 5) {
            // Indexes 0 to 4 follow the add order in the detail observer; an id of "-1" marks an
            // empty slot and is sent as an empty string.
            smartModel.deviceImageIds = if (imgList[0].id == "-1") "" else imgList[0].id ?: ""
            smartModel.pipeImageIds = if (imgList[1].id == "-1") "" else imgList[1].id ?: ""
            smartModel.startPressureImageIds = if (imgList[2].id == "-1") "" else imgList[2].id ?: ""
            smartModel.startTestImageIds = if (imgList[3].id == "-1") "" else imgList[3].id ?: ""
            smartModel.endTestImageIds = if (imgList[4].id == "-1") "" else imgList[4].id
        }
        show()
        // With no detail loaded, the pass flag falls back to 2 and the test data is null.
        mViewModel?.saveSmartPressureTest(orderId, detailModel?.passPressureTest ?: 2, detailModel?.pressureTestData, smartModel)
    }

    override fun initObserve() {
        mViewModel?.saveLiveData?.liveDataObserve {
            ToastUtils.showToast("操作成功")
            // Posts code 14 with value 1 on the bus before the host activity is closed.
            com.briverel.base.rxbus.RxBus.instance().post(14, 1)
            mContext.finish()
        }

        mViewModel?.pressureTestDetailLiveData?.liveDataObserve { detail->
            detailModel = detail
            binding?.apply {
                // Service type 1 picks the first title; any other value, including a null detail,
                // picks the second.
                vTvSTitle.text = if (detail?.orderServiceType == 1) "试压图片" else "压力表及分水器"
                // With no test data the result block and divider are hidden and the button offers
                // a first test; otherwise each value is shown with its unit.
                if (detail?.pressureTestData == null) {
                    vTvTest.text = "开始试压"
                    vWidgetTest.gone()
                    vLine.gone()
                }else {
                    vTvTest.text = "重新试压"
                    vWidgetTest.visible()
                    vLine.visible()
                    val pressureTestData = detail.pressureTestData
                    deviceCode.content = pressureTestData?.deviceCode
                    naturalPressure.content = "${pressureTestData?.naturalPressure}千克"
                    testTime.content = "${pressureTestData?.testTime}分钟"
                    testPressure.content = "${pressureTestData?.testPressure}千克"
                    degradePressure.content = "${pressureTestData?.degradePressure}千克"
                    passPressureTest.content = if (detail.passPressureTest  == 1) "合格" else "不合格"
                }
            }
            // Clearing first keeps the list at exactly five slots when the detail is delivered
            // again, for example after event 47.
            mPicUploadAdapter.clear()

            // A missing image holder is replaced with an empty SmartModel so that the five slots
            // below are still built.
            if (detail != null && detail.intelligentPressureImage == null) {
                detail.intelligentPressureImage = SmartModel()
            }

            detail?.intelligentPressureImage?.apply {
                (if (detail.isIntelligentTest == 2) {
                    FileModel("-1")
                }else {
                    deviceImage.orEmpty().getOrElse(0){ FileModel("-1")}
                }).apply {
                    // Each slot's name comes from pressurePic at the same index that onSubmit uses
                    // for that slot.
                    name = pressurePic[0]
                    mPicUploadAdapter.add(this)
                }

                (if (detail.isIntelligentTest == 2) {
                    FileModel("-1")
                }else {
                    pipeImage.orEmpty().getOrElse(0){ FileModel("-1")}
                }).apply {
                    name = pressurePic[1]
                    mPicUploadAdapter.add(this)
                }

                (if (detail.isIntelligentTest == 2) {
                    FileModel("-1")
                }else {
                    startPressureImage.orEmpty().getOrElse(0){ FileModel("-1")}
                }).apply {
                    name = pressurePic[2]
                    mPicUploadAdapter.add(this)
                }

                (if (detail.isIntelligentTest == 2) {
                    FileModel("-1")
                }else {
                    startTestImage.orEmpty().getOrElse(0){ FileModel("-1")}
                }).apply {
                    name = pressurePic[3]
                    mPicUploadAdapter.add(this)
                }

                (if (detail.isIntelligentTest == 2) {
                    FileModel("-1")
                }else {
                    endTestImage.orEmpty().getOrElse(0){ FileModel("-1")}
                }).apply {
                    name = pressurePic[4]
                    mPicUploadAdapter.add(this)
                }
            }
            // The adapter is notified once, after all five adds.
            mPicUploadAdapter.notifyChanged()
        }
    }
}
