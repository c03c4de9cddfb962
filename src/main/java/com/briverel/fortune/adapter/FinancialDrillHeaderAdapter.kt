package com.briverel.fortune.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.activity.BrowserAct
import briverel.common.widget.webview.WebParam

/**
 * The 财钻 header: the diamonds left, the 金融转盘 entry and, when there are no games, a note saying
 * so. Going to the 转盘 sets isEnter, so the page reloads on return.
 */
class FinancialDrillHeaderAdapter(val ctx: Context) : BaseAdapter<WealthInfoModel>() {

    var isEnter = false

    private var isEmpty = false

    fun notify(model: WealthInfoModel) {
        notifyWithClear(listOf(model))
    }

    /** empty: there are no games. */
    fun setState(empty: Boolean) {
        isEmpty = empty
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_drill_header

    override fun bindData(holder: BaseViewHolder, position: Int, model: WealthInfoModel) {
        holder.getView<TextView>(R.id.vTvDrill).text = model.diamondLast ?: "0"
        holder.getView<View>(R.id.vTvNoGame).visibility = if (isEmpty) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.vTvTurntable).setOnClickListener {
            val param = WebParam()
            param.url = model.turntableUrl
            param.title = "金融转盘"
            isEnter = true
            BrowserAct.start(ctx, param)
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: WealthInfoModel?) {
    }
}
