/*
 * Lets the user enter a link for an order and save it. When the view is set up, the order's detail
 * is fetched, and it fills the input only when its vrtype is 2. A save sends the trimmed text to
 * updateVrUrl. A successful save posts RxBus event 15 with 1 and shows a toast.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.other.databinding.FraOtherVrMakeBinding
import com.velmerex.other.viewmodel.VRMakeVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra

/**
 * 其他VR: a VR link made elsewhere, entered by hand; "打开" opens it, "保存" stores it on the order.
 */
class OtherVRMakeFra : BaseFragment<FraOtherVrMakeBinding, VRMakeVM>() {

    private val orderId by lazy { getStringExtra("orderId") }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vTvOpen.click(OtherVRMakeFraInitViewOpenVr(this, this@OtherVRMakeFra))
            vTvSave.click {
                // Trimming means input made only of spaces counts as empty and is refused.
                val url = vSEtInput.text.toString().trim()
                if (url.isEmpty()) {
                    ToastUtils.showToast("请输入VR链接")
                    return@click
                }
                show()
                mViewModel?.updateVrUrl(orderId, url)
            }
        }
        mViewModel?.detail(orderId)
    }

    override fun initObserve() {
        mViewModel?.saveLiveData.liveDataObserve {
            RxBus.instance().post(15, 1)
            ToastUtils.showToast("操作成功")
        }
        mViewModel?.detailLiveData.liveDataObserve {
            if (it?.vrtype == 2) binding?.vSEtInput?.setText(it.url)
        }
    }
}
