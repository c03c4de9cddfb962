/*
 * Shows room key/value pairs as read-only cells, laid out by vlayout in a three-column grid with a
 * small gap; tapping a cell does nothing.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterRoomConstructionBinding
import com.velmerex.waterproof.model.RoomModel
import com.briverel.base.utils.BaseUtils

class RoomConstructionAdapter(val  ctx:Activity):BindingAdapter<AdapterRoomConstructionBinding,RoomModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterRoomConstructionBinding {
        return inflateBinding(AdapterRoomConstructionBinding::inflate,parent)
    }

    override fun bindData(holder: BindingVH<AdapterRoomConstructionBinding>, position: Int, model: RoomModel) {
            holder.binding?.apply {
                vTvName.text=model.keyName
                vTvValue.text=model.keyValue
            }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: RoomModel) {}
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Auto-expand is off, so the cells in a short last row keep one column's width instead of
        // stretching across the row.
        return GridLayoutHelper(3).apply {
            this.setAutoExpand(false)
            // The gap between cells comes from the dp_2 dimension resource.
            this.setGap(BaseUtils.getDimen(R.dimen.dp_2))
        }
    }
}
