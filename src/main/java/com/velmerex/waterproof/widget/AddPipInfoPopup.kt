/*
 * A bottom popup that asks for a name: the dictionary entries passed to setData show as a
 * horizontal row of quick picks, and tapping one copies its value into the input. Callers build it
 * through create and chain setTitle, setContent, setData and setOkClick; the OK button's handler
 * is given the binding and this popup.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.velmerex.waterproof.databinding.PopupAddPipInfoBinding
import briverel.common.kotlin.click
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter

/**
 * Asks for a name (a floor, or a photo group); the dictionary entries given by setData are quick
 * picks that fill the input. "确定" hands the typed text on.
 */
class AddPipInfoPopup(val ctx: Activity) : BottomPopupView(ctx) {
    companion object {
        /**
         * Wraps the view in an XPopup builder; nothing is shown here, so callers still call show
         * on the result.
         */
        fun create(ctx: Activity): AddPipInfoPopup =
            XPopup.Builder(ctx).asCustom(AddPipInfoPopup(ctx)) as AddPipInfoPopup
    }

    val binding = PopupAddPipInfoBinding.inflate(LayoutInflater.from(ctx), bottomPopupContainer, true)
    var onclick: ((String) -> Unit)? = null
    private val mOptionItemAdapter = OptionItemAdapter(ctx, 3, 2)

    init {
        binding.run {
            vRvContent.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            vRvContent.adapter = mOptionItemAdapter
            mOptionItemAdapter.setItemClick { vEtInput.setText(it?.value) }
            vTvOk.click(AddPipInfoPopupOnClick(this, this@AddPipInfoPopup))
        }
    }

    /**
     * Clears before adding, so each call replaces the quick picks instead of appending to them.
     */
    fun setData(list: List<DictModel>?): AddPipInfoPopup {
        mOptionItemAdapter.clear()
        mOptionItemAdapter.notifyItems(list)
        return this
    }

    fun setTitle(title: String?): AddPipInfoPopup {
        binding.vTvTitle.text = title
        return this
    }

    fun setContent(content: String?): AddPipInfoPopup {
        binding.vEtInput.setText(content)
        return this
    }

    fun setOkClick(onclick: (String) -> Unit): AddPipInfoPopup {
        this.onclick = onclick
        return this
    }
}
