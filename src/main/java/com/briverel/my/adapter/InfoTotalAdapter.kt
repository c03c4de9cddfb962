/*
 * Turns one InfoTotalModel of statistics into six grid cells, each with a value, a title and an
 * icon, laid out three per row. update rebuilds the whole list: it clears the adapter, formats
 * each count or amount, pairs the results by position with titles and flags, adds them and
 * notifies once. bindData then loads the icon resource held in each item's type and sets the two
 * texts. The formatted list, titles and flags must keep the same length and order, because index i
 * of each makes cell i.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.InfoTotalModel

import briverel.common.model.ItemModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper

class InfoTotalAdapter : BaseAdapter<ItemModel>(false) {

    /**
     * Built on first use and kept for the adapter's life; titles[i] and flags[i] label and
     * decorate the i-th value formatted in update.
     */
    private val titles: Array<String> by lazy { createTitles() }

    private val flags: Array<Int> by lazy { createFlags() }

    private fun createTitles() = arrayOf("预约订单", "完成订单", "服务水电工", "补贴申请", "补贴发放", "补贴金额(元)")

    private fun createFlags() = arrayOf(R.drawable.order_djd, R.drawable.ywc, R.drawable.friend, R.drawable.ic_examineing, R.drawable.ic_sub_examined, R.drawable.gift_bg)

    /**
     * A null model returns before clear(), so the cells already shown stay in place; null counts
     * inside a model show as 0, and integer division truncates, so 25300 becomes "2万" while 9999
     * stays "9999".
     */
    fun update(model: InfoTotalModel?) {
        if (model == null) return
        clear()

        // Counts of 10000 and above are shown in units of 万
        val reserveOrderCountStr =
            if (model.orderReserveNum ?: 0 < 10000) (model.orderReserveNum ?: 0).toString() else "${(model.orderReserveNum ?: 0) / 10000}万"
        val inServiceOrderCountStr =
            if (model.orderFinishNum ?: 0 < 10000) (model.orderFinishNum ?: 0).toString() else "${(model.orderFinishNum ?: 0) / 10000}万"

        val serviceCountStr =
            if (model.plumberDoneNum ?: 0 < 10000) (model.plumberDoneNum ?: 0).toString() else "${(model.plumberDoneNum
                ?: 0) / 10000}万"


        val clCountStr =
            if (model.subsidyApplyNum ?: 0 < 10000) (model.subsidyApplyNum ?: 0).toString() else "${(model.subsidyApplyNum
                ?: 0) / 10000}万"

        val toCountStr =
            if (model.subsidyGrantNum ?: 0 < 10000) (model.subsidyGrantNum ?: 0).toString() else "${(model.subsidyGrantNum ?: 0) / 10000}万"

        // The total arrives as a string and is parsed before the comparison; 12345.0 is divided to
        // 1.2345, passed to saveOf2 with 1, and gets the 万 suffix.
        val order: Double = CommonUtils.str2Double(model.subsidyMoneyTotal)

        val orderServiceAmountStr =
            if (order < 10000) CommonUtils.saveOf2(order, 1) else "${CommonUtils.saveOf2(
                order / 10000,
                1
            )}万"

        val list = arrayOf(
            reserveOrderCountStr,
            inServiceOrderCountStr,
            serviceCountStr, clCountStr, toCountStr, orderServiceAmountStr
        )

        // The bound 6 matches the six entries of list, titles and flags; adding a statistic means
        // growing all three and this bound together, or the lookups go out of range.
        for (index in 0 until 6) {
            val template = ItemModel().apply {
                content = list[index]
                title = titles[index]
                type = flags[index]
            }
            add(template)
        }
        // Called once after all six adds, so the grid redraws a single time per update.
        notifyDataSetChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_info_total
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val flag: ImageView = holder.getView(R.id.mIvFlag)
        val countTv: TextView = holder.getView(R.id.mTvCount)
        val titleTv: TextView = holder.getView(R.id.mTvTitle)

        // type carries a drawable resource id taken from flags, with 0 used when it is null.
        GlideHelper.instance().load(flag, model.type ?: 0)
        countTv.text = model.content
        titleTv.text = model.title
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: ItemModel?) {

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three columns, so the six cells form two full rows; auto-expand is turned off and cells
        // are spaced by the dp_15 dimension.
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setAutoExpand(false)
        layoutHelper.setGap(CommonUtils.getDimen(R.dimen.dp_15))
        return layoutHelper
    }
}
