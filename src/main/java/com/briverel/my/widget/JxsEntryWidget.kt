/*
 * Shows a four-column grid of points entries built from a seller's subsidyMethod list. The layout,
 * grid manager and adapter are set up once at construction. showItems then clears the adapter,
 * adds the entries for each enabled method and notifies it. Users whose sellerStatus is 2 see the
 * detail and statistics entries but not the exchange or confirm ones.
 */
package com.briverel.my.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.my.R
import briverel.common.model.ItemModel
import briverel.common.model.SellerInfoModel
import briverel.common.ui.adapter.ItemEntryAdapter
import briverel.common.utils.LoginHelper

class JxsEntryWidget
constructor(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {

    private val mItemEntryAdapter: ItemEntryAdapter by lazy { ItemEntryAdapter(context) }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_jxs_entry, this, true)
        findViewById<RecyclerView>(R.id.vRvContent).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.vRvContent).adapter = mItemEntryAdapter
    }


    fun showItems(model: SellerInfoModel?) {
        // subsidyMethod is split on commas, so "1,2" enables both groups. A null model or field
        // gives an empty list and therefore an empty grid. Tokens are not trimmed, so " 2" would
        // not match "2".
        val list = model?.subsidyMethod?.split(",") ?: listOf()
        // Clearing first makes each call replace the entries instead of appending to them.
        mItemEntryAdapter.clear()
        // The VIP group is added before the plain group, so its entries come first in the grid.
        if (list.contains("2")) {
            if (LoginHelper.get().user?.sellerStatus != 2) {
                mItemEntryAdapter.add(ItemModel.createEntry("VIP积分兑换", R.drawable.ic_vip_jf_exchange))
            }
            mItemEntryAdapter.add(ItemModel.createEntry("VIP积分明细", R.drawable.ic_vip_jf_detail))
            mItemEntryAdapter.add(ItemModel.createEntry("VIP积分统计", R.drawable.ic_vip_jf_count))
            if (LoginHelper.get().user?.sellerStatus != 2) {
                // The confirm entry carries subsidyVipNumber as its count, which falls back to 0
                // when the model or field is null.
                val count = model?.subsidyVipNumber ?: 0
                mItemEntryAdapter.add(ItemModel.createEntry("VIP积分确认", R.drawable.ic_vip_jf_confirm, count))
            }
        }
        if (list.contains("1")) {
            if (LoginHelper.get().user?.sellerStatus != 2) {
                mItemEntryAdapter.add(ItemModel.createEntry("积分兑换", R.drawable.ic_mine_jf_exchange))
            }
            mItemEntryAdapter.add(ItemModel.createEntry("积分明细", R.drawable.ic_mine_jf_detail))
            mItemEntryAdapter.add(ItemModel.createEntry("积分统计", R.drawable.ic_mine_jf_count))
        }
        mItemEntryAdapter.notifyChanged()
    }

}
