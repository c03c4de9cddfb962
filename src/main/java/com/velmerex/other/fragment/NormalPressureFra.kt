/*
 * Handles a manual pressure test for the order in the "orderId" extra. `request` loads the test
 * detail. Its observer sets the image title and the pass/fail radios and fills the upload adapter,
 * but an intelligent test leaves the list empty. `onSubmit` needs a pass/fail choice and at least
 * one uploaded image. A successful save shows a toast, posts RxBus code 14 with 1, and finishes
 * the host.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.other.adapter.PicUploadAdapter
import com.velmerex.other.databinding.FraNormalPressureBinding
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.getStringExtra
import briverel.common.model.FileModel

class NormalPressureFra : LazyFragment<FraNormalPressureBinding, PressureVM>() {

    /**
     * Read once from the extras. The adapter, the save and the detail request all use it.
     */
    private val orderId by lazy { getStringExtra("orderId") }

    private val mPicUploadAdapter by lazy {
        PicUploadAdapter(
            mContext as AbsActivity<*>,
            orderId,
            1
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let {
            it.vRvContent.addAdapter(mPicUploadAdapter)
            it.vRvContent.setAdapter()
        }
        setUiLoadLayout()
    }


    fun onSubmit() {
        binding?.let {
            if (!it.vRbPassPressureTest.isChecked && !it.vRbPassPressureTestNo.isChecked) {
                ToastUtils.showToast("请选择是否合格")
                return
            }
            // 1 means passed and 2 means failed. The check above guarantees that one radio is
            // chosen.
            var testStatus = 1
            if (it.vRbPassPressureTest.isChecked) {
                testStatus = 1
            } else {
                testStatus = 2
            }
            // The ids of the images uploaded so far. With none, nothing is saved.
            val testImages = mPicUploadAdapter.ids
            if (testImages.isEmpty()) {
                ToastUtils.showToast("请上传试压图片")
                return
            }
            show()
            mViewModel?.saveNormalPressureTest(orderId, testStatus, testImages)
        }
    }


    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) {
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 1)
            mContext.finish()
        }
        liveDataObserve(mViewModel?.pressureTestDetailLiveData) { model ->
            binding?.let {
                // Service type 1 gets one title and every other type gets the other. The title
                // also becomes the adapter's file name.
                it.vTvSTitle.text = if (model?.orderServiceType == 1) {
                    "试压图片"
                } else {
                    "压力表及分水器"
                }
                mPicUploadAdapter.setFileName(it.vTvSTitle.text.toString())
            }
            // For an intelligent test the image list is emptied and the radios are left as they
            // were.
            if (model?.isIntelligentTest == 1) {
                mPicUploadAdapter.clear()
                mPicUploadAdapter.notifyData()
                return@liveDataObserve
            }
            binding?.let {
                it.vRbPassPressureTest.isChecked = model?.passPressureTest == 1
                it.vRbPassPressureTestNo.isChecked = model?.passPressureTest == 2
            }
            mPicUploadAdapter.clear()
            // The stored manual images are mapped to `FileModel`s with their id, name and url.
            mPicUploadAdapter.notifyData(model?.manualPressureImage?.map { FileModel(it.id, name = it.name, url = it.url) })
        }
    }


}
