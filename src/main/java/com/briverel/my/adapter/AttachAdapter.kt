package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import briverel.common.model.AttachModel
import briverel.common.utils.GlideHelper

/**
 * Photo tiles of an order (the leak photos). A tile tells itemClick (2, photo, its index, view);
 * with isEdit its delete icon tells (1, photo, index, view).
 */
class AttachAdapter(
    private val mContext: Context,
    private val mType: Int,
    private val isEdit: Boolean,
    private val itemClick: (Int, AttachModel, Int, View) -> Unit
) : BaseAdapter<AttachModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_attachment

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        GlideHelper.instance().load(holder.getView<ImageView>(R.id.vIvImage), model.url ?: model.loacalurl)
        val vIvDelete = holder.getView<ImageView>(R.id.vIvDelete)
        vIvDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
        vIvDelete.setOnClickListener { itemClick(1, model, position, it) }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {
        itemClick(2, model, pos, itemView)
    }
}
