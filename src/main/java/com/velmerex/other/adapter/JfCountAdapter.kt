/*
 * Turns one ScoreModel into four label-and-value rows for a points summary grid, with the set of
 * rows and the title color chosen by the constructor's type. setData rebuilds the rows and then
 * calls notifyChanged. bindData only copies each row's title and content into the item views, and
 * item clicks do nothing.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJfCountBinding
import com.velmerex.other.model.ScoreModel
import com.briverel.base.utils.BaseUtils

import briverel.common.model.ItemModel

class JfCountAdapter(val type: Int) : BindingAdapter<AdapterJfCountBinding, ItemModel>() {

    fun setData(model: ScoreModel?) {
        clear()
        model?.apply {
            // Type 1 shows the exchange and verification figures, and any other value shows the
            // issued and exchange figures, so historyExchange appears in both layouts.
            if (type == 1) {
                add(ItemModel().setItem("本月兑换", monthExchange))
                add(ItemModel().setItem("本月核销", monthVerification))
                add(ItemModel().setItem("历史兑换", historyExchange))
                add(ItemModel().setItem("历史核销", historyVerification))
            } else {
                add(ItemModel().setItem("本月发放", monthIssued))
                add(ItemModel().setItem("本月兑换", monthExchange))
                add(ItemModel().setItem("历史发放", historyIssued))
                add(ItemModel().setItem("历史兑换", historyExchange))
            }
        }
        // This runs even when model is null, after clear, so a null model leaves the grid with no
        // rows.
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJfCountBinding {
        return inflateBinding(AdapterJfCountBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterJfCountBinding>, position: Int, model: ItemModel) {
        holder.binding?.let {
            BaseUtils.setTvColor(it.vTvTitle, if (type == 1) R.color.cl_B8FFEE else R.color.cl_FFF8F2)
            it.vTvTitle.text = model.title
            it.vTvContent.text = model.content
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel?) {
    }
}
