/*
 * Opens the trimmed text of the VR input field as a URL in `BrowserAct` when invoked as a click
 * handler. Empty text only shows a toast.
 */
package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.databinding.FraOtherVrMakeBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.widget.webview.WebParam
import briverel.common.ui.activity.BrowserAct

class OtherVRMakeFraInitViewOpenVr(
    private val binding: FraOtherVrMakeBinding,
    private val fra: OtherVRMakeFra
) : (View) -> Unit {

    override fun invoke(view: View) {
        val url = binding.vSEtInput.text.toString().trim()
        if (url.isEmpty()) {
            ToastUtils.showToast("请生成VR链接")
            return
        }
        val param = WebParam()
        param.url = url
        BrowserAct.start(fra.mContext, param)
    }

}
