/*
 * Keeps the tab list for a bottom tab bar and draws each row with a selected or unselected icon
 * and title color, plus a tag that can be shown or hidden. notifyData rebuilds the list as five
 * entries, and the second entry depends on the type passed in. Setting index picks which row is
 * drawn as selected. showCircle and hideCircle change the tag flag on the fourth entry. Every
 * change calls notifyDataSetChanged, so all rows are rebound.
 */
package com.briverel.hydhome.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.hydhome.R

import briverel.common.widget.textview.SuperTextView

class TabAdapter : BaseAdapter<TabAdapter.TabModel>(false) {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_tab
    }

    override fun bindData(holder: BaseViewHolder, pos: Int, model: TabModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvTag = holder.getView(R.id.mTvTag) as SuperTextView

        // The default index of -1 matches no position, so every row uses its unselected icon until
        // index is set.
        if (index == pos) {
            mIvIcon.setBackgroundResource(model.resourceSel)
            BaseUtils.setTvColor(mTvTitle, R.color.cl_1F2736)
        } else {
            mIvIcon.setBackgroundResource(model.resource)
            BaseUtils.setTvColor(mTvTitle, R.color.cl_B9BEC3)
        }
        // A falg of 0 passes -1 to setVisible, and any other value passes 1.
        if (model.falg == 0) {
            BaseUtils.setVisible(mTvTag, -1)
        } else {
            BaseUtils.setVisible(mTvTag, 1)
        }
        mTvTitle.text = model.title
    }
    /**
     * The setter redraws every row so that both the old and the new selected tab update.
     */
    var index = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun hideCircle() {
        // Position 3 is the fourth tab added by notifyData, so notifyData must run before this
        // call.
        datas[3].falg = 0
        notifyDataSetChanged()
    }
    fun showCircle() {
        datas[3].falg = 1
        notifyDataSetChanged()
    }

    /**
     * For example, type 2 gives an order-form second tab, null, 1 or 5 give the fortune tab, and
     * any other value such as 3 gives the work-order tab.
     */
    fun notifyData(type: Int?) {
        clear()
        add(TabModel("财吧", R.drawable.bar, R.drawable.bar_sel))
        if (type == null || type == 1 || type == 5){
            add(TabModel("财富", R.drawable.fortune, R.drawable.fortune_sel))
        }else if (type == 2) {
            add(TabModel("订单", R.drawable.order_form, R.drawable.order_form_sel))
        } else {
            add(TabModel("工单", R.drawable.work_order, R.drawable.work_order_sel))
        }
        add(TabModel("预约", R.drawable.order, R.drawable.order_sel))
        add(TabModel("消息", R.drawable.message, R.drawable.message_sel))
        add(TabModel("我的", R.drawable.my, R.drawable.my_sel))
        notifyDataSetChanged()
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: TabModel?) {

    }

    /**
     * 本地数据
     */
    data class TabModel(val title: String, val resource: Int, val resourceSel: Int, var falg: Int = 0)
}
