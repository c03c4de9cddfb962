/*
 * Shows each brand picture group as one tile in a three-column vlayout grid, displaying only the
 * first picture of the group. Replacing a picture swaps the group's list, refreshes that position
 * and calls onModify.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterBrandTgPictureBinding
import com.velmerex.waterproof.model.BrandTgPictureModel

class BrandTgPictureAdapter constructor(val ctx: Activity, val onModify: () -> Unit) :
    BindingAdapter<AdapterBrandTgPictureBinding, BrandTgPictureModel>() {


    override fun onCreateViewBinding(parent: ViewGroup): AdapterBrandTgPictureBinding {
        return inflateBinding(AdapterBrandTgPictureBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterBrandTgPictureBinding>,
        position: Int,
        model: BrandTgPictureModel
    ) {
        holder.binding?.apply {
            vWidgetPic.setTitle(model.name)
            // When pics is null or empty, setData is not called at all.
            if (model.pics?.isNotEmpty() == true) {
                vWidgetPic.setData(model.pics?.get(0))
            }
            // 修改
            vWidgetPic.setOnModify {
                // A null result sets pics to null; otherwise pics becomes a new single-item list,
                // so any further pictures in the old list are dropped.
                model.pics = it?.let { pic -> mutableListOf(pic) }
                vWidgetPic.setData(it)
                notifyItemChanged(position)
                onModify.invoke()
            }


        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: BrandTgPictureModel?) {



    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // setAutoExpand(false) keeps a partly filled last row from stretching its tiles to fill
        // the width; the gap between tiles comes from the dp_10 dimension.
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_10))

        }
    }
}
