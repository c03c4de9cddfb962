package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper

/**
 * One group of an order's photos in a four-column grid; items of id "-2" only fill a row. Each
 * photo is captioned by its remark, or by its group's name when isShowName (false on a tab that
 * already names the group). A tap opens the group's photos in the viewer, then tells itemClick.
 */
class DiagramInfoAdapter(
    private val mContext: Context,
    private val isShowName: Boolean = true,
    private val itemClick: (AttachModel) -> Unit
) : BaseAdapter<AttachModel>() {

    private fun photos() = datas.filter { it.id != "-2" }

    override fun onCreateLayoutHelper(): LayoutHelper = GridLayoutHelper(4).apply { setAutoExpand(false) }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_diagram_info

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val vIvImage = holder.getView<ImageView>(R.id.vIvImage)
        val vTvName = holder.getView<TextView>(R.id.vTvName)
        holder.itemView.visibility = if (model.id == "-2") View.INVISIBLE else View.VISIBLE
        if (model.id == "-2") return
        GlideHelper.instance().load(vIvImage, model.url)
        vTvName.text = model.remark ?: if (isShowName) model.name else null
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {
        if (model == null || model.id == "-2") return
        val photos = photos()
        ImageActivity.startImageActivity(mContext, itemView, photos.map { it.url }, photos.indexOf(model))
        itemClick(model)
    }
}
