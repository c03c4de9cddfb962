/*
 * Binds each staff member's name, phone, label and order counts, and marks the one row whose
 * position equals selected. A tap stores that position and rebinds all rows, so the old mark
 * clears. getSelected gives -1 until a row is tapped.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.AssignOrderModel

/** The staff an order can be assigned to; a tap selects one row. */
class AssignOrderAdapter : BaseAdapter<AssignOrderModel>() {

    /**
     * A list position, not an id.
     */
    private var selected = -1

    fun getSelected(): Int = selected

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_assign_order

    override fun bindData(holder: BaseViewHolder, position: Int, model: AssignOrderModel) {
        holder.getView<TextView>(R.id.mTvName).text = model.name ?: ""
        holder.getView<TextView>(R.id.mTvPhone).text = model.mobile ?: ""
        holder.getView<TextView>(R.id.mTvLable).text = model.lable ?: ""
        // Null counts show as 0, for example "接单 0 / 完成 3".
        holder.getView<TextView>(R.id.mTvOrders).text = "接单 ${model.receiveOrders ?: 0} / 完成 ${model.finshOrders ?: 0}"
        holder.getView<ImageView>(R.id.mIvSelect).isSelected = position == selected
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AssignOrderModel?) {
        selected = pos
        notifyChanged()
    }
}
