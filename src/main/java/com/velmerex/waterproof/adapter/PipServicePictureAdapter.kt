/*
 * Binds each pipe-service picture section, showing its name, a required marker, an optional rename
 * control, a delete button and a nested horizontal photo list handled by
 * ServicePictureAddItemAdapter. Renames, removals and the inner adapter's changes report through
 * the optional change callback. setModify has to be called before rows are bound for the rename
 * control to appear, and offlineFlag is passed unchanged to each inner adapter.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterPipServicePictureBinding
import com.velmerex.waterproof.model.PipServicePictureModel
import com.velmerex.waterproof.widget.AddPipInfoPopup
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.DictUtils

class PipServicePictureAdapter constructor(
    val ctx: AbsActivity<*>,
    val offlineFlag: Int = 2,
    val change: (() -> Unit)? = null
) :
    BindingAdapter<AdapterPipServicePictureBinding, PipServicePictureModel>() {
    /**
     * Set through the chainable setModify; when true, rows show the edit icon and both the icon
     * and the name open the rename popup.
     */
    private var isModifyTitle = false
    fun setModify(isModifyTitle: Boolean): PipServicePictureAdapter {
        this.isModifyTitle = isModifyTitle
        return this
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPipServicePictureBinding {
        return inflateBinding(AdapterPipServicePictureBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterPipServicePictureBinding>,
        position: Int,
        model: PipServicePictureModel
    ) {
        holder.binding?.apply {
            vTvName.text = model.name
            // Only a required value of 1 shows the marker; any other value, including null, hides
            // it.
            if (model.required == 1) {
                vTvRequiredFlag.visible()
            } else {
                vTvRequiredFlag.gone()
            }

            vTvName.text = model.name

            if (isModifyTitle) {
                vIvModify.visible()
                vIvModify.click {
                    modifyName(this@PipServicePictureAdapter, model)
                }
                vTvName.click {
                    modifyName(this@PipServicePictureAdapter, model)
                }
            } else {
                vIvModify.gone()
            }

            vTvDel.visible()
            vTvDel.click {
                notifyRemove(model)
                change?.invoke()
            }
            vTvDel.click {
                notifyRemove(model)
                change?.invoke()
            }
            // The last row hides its divider; since this compares against data.size, other rows
            // only update their divider when they are rebound.
            if (position == data.size - 1) {
                vLine.gone()
            } else {
                vLine.visible()
            }

            vRvContent.layoutManager =
                LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            // A new inner adapter is created on each bind and shares the change callback with this
            // adapter.
            val adapter = ServicePictureAddItemAdapter(ctx, offlineFlag, change)
            // A null pics list is replaced with an empty one so the steps below always have a list
            // to work on.
            if (model.pics == null) {
                model.pics = arrayListOf()
            }
            // remove(null) drops the first null entry and add(null) appends one at the end, so
            // repeated binds move a single trailing null instead of adding more.
            model.pics?.remove(null)
            model.pics?.add(null)
            adapter.setData(model.pics)
            vRvContent.adapter = adapter

        }
    }

    private fun modifyName(adapter: PipServicePictureAdapter, model: PipServicePictureModel) {
        // The "houseType1" dictionary list is loaded first, and the popup is opened from its
        // callback, filled with that list and the current name.
        DictUtils.getDictListByCode(adapter.ctx, "houseType1") {
            AddPipInfoPopup.create(adapter.ctx)
                .setData(it)
                .setContent(model.name)
                .setTitle("编辑")
                .setOkClick { input ->
                    model.name = input
                    adapter.updateItem(model)
                    adapter.change?.invoke()
                }.show()
        }
    }

    override fun onItemClickListener(
        itemView: View,
        position: Int,
        model: PipServicePictureModel?
    ) {

    }

}
