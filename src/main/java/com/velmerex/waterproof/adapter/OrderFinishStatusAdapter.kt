package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterOrderFinishStatusBinding
import briverel.common.model.DictModel

/** The completion statuses of an order, one of them selected; a tap selects and reports it. */
class OrderFinishStatusAdapter(val ctx: Activity, val onSelected: (DictModel) -> Unit) :
    BindingAdapter<AdapterOrderFinishStatusBinding, DictModel>() {
    var selectedModel: DictModel? = null

    /** Selects the status of this code (none for null or an unknown code). */
    fun setSelected(code: Int?) {
        selectedModel = data.firstOrNull { code != null && it.code == code.toString() }
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterOrderFinishStatusBinding =
        inflateBinding(AdapterOrderFinishStatusBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterOrderFinishStatusBinding>, position: Int, model: DictModel) {
        holder.binding?.vTvName?.run {
            text = model.name
            isSelected = model.code == selectedModel?.code
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: DictModel) {
        selectedModel = model
        notifyChanged()
        onSelected(model)
    }
}
