/*
 * Builds up to two points-exchange cards, one VIP and one regular, from a seller's comma-separated
 * subsidy methods. It then styles each card by its item type and fills it with a nested grid of
 * shortcut entries. notifyData decides which cards exist and what point values they show. bindData
 * reads the logged-in user to decide which shortcuts appear, and it routes taps on the count area
 * to the points count screen with the card's type.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJxsJfExchangeEntryBinding
import com.briverel.base.utils.BaseUtils

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.model.ItemModel
import briverel.common.model.SellerInfoModel
import briverel.common.ui.adapter.ItemEntryAdapter
import briverel.common.utils.LoginHelper
import briverel.common.widget.swipe.GridDividerItemDecoration

class JxsJfExchangeEntryAdapter(val ctx: Activity) : BindingAdapter<AdapterJxsJfExchangeEntryBinding, ItemModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsJfExchangeEntryBinding {
        return inflateBinding(AdapterJxsJfExchangeEntryBinding::inflate, parent)
    }

    fun notifyData(model: SellerInfoModel?) {
        // The string is split on commas and matched as whole tokens, so "1,2" yields both cards
        // while "12" yields neither. A null model or a null method string gives an empty list.
        val subsidyMethod = model?.subsidyMethod?.split(",") ?: emptyList()
        clear()
        // The VIP card is added first whatever the token order, so "1,2" still lists VIP before
        // regular.
        if (subsidyMethod.contains("2")) {
            // vip 积分
            val vipJfItemModel = ItemModel.createHomeItem("VIP积分兑换", "", 2)
            vipJfItemModel.value = model?.exchangedVipPointsMonth ?: "0"
            // This count later becomes the badge number on the VIP confirm shortcut.
            vipJfItemModel.count = model?.subsidyVipNumber ?: 0
            add(vipJfItemModel)
        }
        if (subsidyMethod.contains("1")) {
            // jxs 积分
            val dlJfItemModel = ItemModel.createHomeItem("积分兑换", "", 1)
            dlJfItemModel.value = model?.nowPoints ?: "0"
            add(dlJfItemModel)
        }
        notifyChanged()
    }

    override fun bindData(holder: BindingVH<AdapterJxsJfExchangeEntryBinding>, position: Int, model: ItemModel) {
        holder.binding?.apply {
            // Any type other than 1 gets the VIP colors and the three-column grid.
            val isTwo = model.type != 1
            vWidgetRoot.getShapeDrawableBuilder()
                    .setStrokeColor(BaseUtils.getColor(if (isTwo) R.color.cl_EF873E else R.color.cl_067C5F))
                    .setShadowColor(BaseUtils.getColor(if (isTwo) R.color.cl_33EF873E else R.color.cl_33067C5F))
                    .intoBackground()
            BaseUtils.setTvColor(vTvTitle, if (isTwo) R.color.cl_EF873E else R.color.cl_067C5F)
            vTvTitle.text = model.title
            vTvJf.text = model.value
            vWidgetCount.click {
                RouterHelper.buildJfCountAct(ctx, model.type)
            }

            // A new nested adapter is built on every bind, so the shortcuts follow the current
            // user each time the card is bound.
            val dvAdapter = ItemEntryAdapter(ctx, 2)
            val user = LoginHelper.get().user
            // Sellers with status 2 see only the detail shortcut, because the exchange and confirm
            // entries are left out for them.
            val isSeller = user?.sellerStatus == 2
            if (isTwo) {
                vRvContent.layoutManager = GridLayoutManager(ctx, 3)

                if (!isSeller)
                    dvAdapter.add(ItemModel.createEntry("VIP积分兑换", R.drawable.ic_vip_jf_exchange))
                dvAdapter.add(ItemModel.createEntry("VIP积分明细", R.drawable.ic_vip_jf_detail))
                if (!isSeller)
                    dvAdapter.add(ItemModel.createEntry("VIP积分确认", R.drawable.ic_vip_jf_confirm, model.count ?: 0))
            } else {
                vRvContent.layoutManager = GridLayoutManager(ctx, 2)

                if (!isSeller)
                    dvAdapter.add(ItemModel.createEntry("积分兑换", R.drawable.ic_mine_jf_exchange))
                dvAdapter.add(ItemModel.createEntry("积分明细", R.drawable.ic_mine_jf_detail))
            }
            // The guard stops a rebound, recycled card from stacking another divider decoration on
            // the same RecyclerView.
            if (vRvContent.getItemDecorationCount() == 0) {
                vRvContent.addItemDecoration(GridDividerItemDecoration(R.drawable.shape_divider))
            }
            vRvContent.adapter = dvAdapter
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel?) {
    }
}
