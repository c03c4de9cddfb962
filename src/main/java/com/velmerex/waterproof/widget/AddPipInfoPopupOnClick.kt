/*
 * Click handler that passes the popup's input text to its onclick callback, if one is set, then
 * dismisses the popup.
 */
package com.velmerex.waterproof.widget

import android.view.View

import com.velmerex.waterproof.databinding.PopupAddPipInfoBinding

class AddPipInfoPopupOnClick(
    private val binding: PopupAddPipInfoBinding,
    private val popup: AddPipInfoPopup
) : (View) -> Unit {
    override fun invoke(view: View) {
        val result: String = binding.vEtInput.text.toString()
        popup.onclick?.invoke(result)
        popup.dismiss()
    }
}
