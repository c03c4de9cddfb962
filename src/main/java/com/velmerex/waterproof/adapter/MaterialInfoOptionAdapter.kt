/*
 * An editable list of typed-in items. Each row shows the item's name and a delete control that
 * removes that item from the adapter. Callers read the remaining items through list.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterMaterialInfoOptionBinding
import com.velmerex.waterproof.model.MaterialInfoModel
import briverel.common.kotlin.click

/** The typed-in rows of the material check (additional items or material info); each can be deleted. */
class MaterialInfoOptionAdapter(val ctx: Activity) :
    BindingAdapter<AdapterMaterialInfoOptionBinding, MaterialInfoModel.Item>() {
    val list: MutableList<MaterialInfoModel.Item> get() = data

    override fun onCreateViewBinding(parent: ViewGroup): AdapterMaterialInfoOptionBinding =
        inflateBinding(AdapterMaterialInfoOptionBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterMaterialInfoOptionBinding>, position: Int, model: MaterialInfoModel.Item) {
        holder.binding?.run {
            vTvName.text = model.name
            // Set on every bind, so the listener removes the model this row currently shows rather
            // than one from an earlier bind.
            vTvDel.click { notifyRemove(model) }
        }
    }

    /**
     * Left empty, so tapping a row does nothing and only the delete control acts.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: MaterialInfoModel.Item) {}
}
