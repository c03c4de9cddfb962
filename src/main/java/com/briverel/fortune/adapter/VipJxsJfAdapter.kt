/*
 * Binds each VipJxsJfModel row to the adapter_vip_jxs_jf layout, showing the seller name, address
 * and current points. Tapping the navigation row opens a map for the address shown in that row.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.VipJxsJfModel

import briverel.common.kotlin.click
import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.utils.CustomerUtils

class VipJxsJfAdapter(val ctx: FragmentActivity) : BaselineAdapter<VipJxsJfModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_vip_jxs_jf
    }


    override fun bindData(holder: BaseViewHolder, position: Int, model: VipJxsJfModel) {
        super.bindData(holder, position, model)
        val vWidgetDh = holder.getView<LinearLayout>(R.id.vWidgetDh)
        val vTvAddress = holder.getView<TextView>(R.id.vTvAddress)
        val sellerName = holder.getView<TextView>(R.id.sellerName)
        val nowPoints=holder.getView<TextView>(R.id.nowPoints)
        vTvAddress.text = model.sellerAddress
        sellerName.text = model.sellerName
        // A null nowPoints shows the fallback text 0积分, while a non-null value is shown as given
        // with nothing appended.
        nowPoints.text=model.nowPoints?:"0积分"
        // The address is read back from the TextView when the row is clicked, so the map gets
        // exactly the text bound above.
        vWidgetDh.click { CustomerUtils.startMap(ctx, vTvAddress.text.toString()) }
    }

    /**
     * Whole-item clicks do nothing, so only the navigation row reacts to touch.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: VipJxsJfModel) {

    }
}
