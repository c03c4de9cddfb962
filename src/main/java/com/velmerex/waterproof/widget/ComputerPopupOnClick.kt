/*
 * Click handler for the calculator popup: when the total view is shown, its text goes to the
 * popup's callback and the popup closes; otherwise a toast asks for input and the popup stays
 * open.
 */
package com.velmerex.waterproof.widget

import android.view.View

import com.velmerex.waterproof.databinding.PopupComputerBinding
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.isVisible

class ComputerPopupOnClick(
    private val binding: PopupComputerBinding,
    private val popup: ComputerPopup
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.run {
            if (vTvTotal.isVisible()) {
                popup.onclick?.invoke(vTvTotal.text.toString())
                popup.dismiss()
            }
            else{
                ToastUtils.showToast("请输入计算")
            }
        }
    }
}
