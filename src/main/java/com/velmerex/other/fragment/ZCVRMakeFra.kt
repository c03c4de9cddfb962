package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.other.activity.VRMakeAct
import com.velmerex.other.adapter.VRMakeAdapter
import com.velmerex.other.databinding.FraZcVrMakeBinding
import com.velmerex.other.viewmodel.VRMakeVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.VRMakeModel
import briverel.common.utils.CustomerUtils
import briverel.common.widget.webview.WebParam
import briverel.common.ui.activity.BrowserAct

/**
 * 描述：众创VR制作
 *
 */
class ZCVRMakeFra : BaseFragment<FraZcVrMakeBinding, VRMakeVM>() {

    private val orderId by lazy {
        getStringExtra("orderId")
    }

    /**
     * Set to true by the adapter's change callback. Nothing here resets it.
     */
    var isChange = false

    private var vRMakeModel: VRMakeModel? = null

    private val mVRMakeAdapter by lazy {
        VRMakeAdapter(
            mContext as AbsActivity<*>,
            orderId,
            changeCall = { isChange = true }
        )
    }

    /**
     * The host must be VRMakeAct, or the first tabChange throws ClassCastException.
     */
    private val vrMakeContext by lazy{
        mContext as VRMakeAct
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vTvPreview.isSelected = true
            vRvContent.addAdapter(mVRMakeAdapter)
            vRvContent.setAdapter()
            vTvSaveMake.click {
                //上传vr封面图必须填写
                if (!mVRMakeAdapter.data.any { !it.url.isNullOrEmpty() }) {
                    ToastUtils.showToast("请上传VR照片")
                    return@click
                }
                //排除typeInt为10的附件后上传
                val list =
                    mVRMakeAdapter.data.filter { it.typeInt() != 10 }
                show()
                mViewModel?.uploadVrPic(orderId, list)
            }
            vTvPreview.click {
                val param = WebParam()
                param.url = vSEtInput.text.toString()
                BrowserAct.start(mContext, param)
            }
            vTvCopy.click {
                CustomerUtils.share(
                    mContext, orderId, vRMakeModel?.title, vRMakeModel?.url
                )
            }
        }
        setUiLoadLayout()

        request()
    }

    override fun request() {
        mViewModel?.detail(orderId)
    }

    override fun initObserve() {
        mViewModel?.getSaveLiveData().liveDataObserve {
            RxBus.instance().post(15, 1)
            ToastUtils.showToast("操作成功")
            // The saved value replaces the model url, so copy shares the new link, and tab 2 then
            // shows it.
            vRMakeModel?.url = it
            binding?.vSEtInput?.setText(it)
            tabChange(2)
        }
        mViewModel?.getDetailLiveData().liveDataObserve {
            vRMakeModel = it
            // vrtype 2 always opens tab 1, and vrtype 1 opens tab 1 only when its url is empty.
            // Anything else, including a null model, opens tab 2.
            if (it?.url.isNullOrEmpty() && it?.vrtype == 1) {
                //生成失败 去生成vr 根据状态
                tabChange(1)
            } else if (it?.vrtype == 2) {
                tabChange(1)
            } else {
                tabChange(2)
            }
            // Cleared first so a repeated detail load replaces the attachments instead of
            // appending to them.
            mVRMakeAdapter.clear()
            mVRMakeAdapter.notifyData(it?.attachList)
            binding?.apply {
                // Only vrtype 1 shows its url. For other types the input is emptied, so preview
                // gets an empty url.
                if (it?.vrtype == 1) {
                    vSEtInput.setText(it.url)
                } else {
                    vSEtInput.setText("")
                }
            }
        }
    }

    /**
     * index 1 VR制作上传
     * index 2 众创
     */
    fun tabChange(index: Int) {
        // Any index other than 1 takes the tab-2 layout.
        vrMakeContext.setShowZc(index == 2)
        vrMakeContext.showRightBtn()
        binding?.apply {
            if (index == 1) {
                //VR上传显示上传中拼接的 隐藏输入内容和复制区域
                vWidgetLinkTitle.gone()
                vSEtInput.gone()
                vWidgetCopy.gone()
                //显示vr制作上传标题和区域
                vRvContent.visible()
                vTvVrTitle.visible()
                vTvSaveMake.visible()
            } else {
                //上传中拼接的 显示输入内容和复制区域
                vWidgetLinkTitle.visible()
                vSEtInput.visible()
                vWidgetCopy.visible()
                //隐藏vr制作上传标题和区域
                vRvContent.gone()
                vTvVrTitle.gone()
                vTvSaveMake.gone()
            }
        }
    }
}
