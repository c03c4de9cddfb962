/*
 * Binds each SellScoreModel to a row of four texts: name, orgName, logTime and amount, all shown
 * as the strings the model holds, with no formatting. WealthDetailAct uses the same rows for its
 * money records.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.SellScoreModel

import briverel.common.ui.adapter.BaselineAdapter

/** 推荐分 records: what, where, when and how much. */
class SellScoreAdapter : BaselineAdapter<SellScoreModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_sell_score

    override fun bindData(holder: BaseViewHolder, position: Int, model: SellScoreModel) {
        super.bindData(holder, position, model)
        holder.getView<TextView>(R.id.vTvName).text = model.name
        holder.getView<TextView>(R.id.vTvOrgName).text = model.orgName
        holder.getView<TextView>(R.id.vTvTime).text = model.logTime
        holder.getView<TextView>(R.id.vTvAmount).text = model.amount
    }

    /**
     * The empty body means a tap on a row does nothing.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: SellScoreModel) {
    }
}
