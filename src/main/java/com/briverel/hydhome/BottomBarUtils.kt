/*
 * Builds the bottom-bar tabs for a given type, in display order, refilling one shared list on
 * every call.
 */
package com.briverel.hydhome

import com.briverel.base.Config

import briverel.common.widget.common.BottomBarModel

object BottomBarUtils {
    /**
     * One list is shared across calls, so a list returned earlier is emptied and refilled by the
     * next call, and any caller holding it sees the change.
     */
    private val data: MutableList<BottomBarModel> by lazy { ArrayList<BottomBarModel>() }

    fun getBottomBar(type: Int?): List<BottomBarModel> {
        data.clear()
        data.run {
            // The first tab appears only when Config.isDisplayBar is set, so the list holds five
            // entries with it and four without.
            if (Config.isDisplayBar) {
                add(BottomBarModel("财吧", R.drawable.bar, R.drawable.bar_sel))
            }
            // The second tab depends on type: null, 1, 5 or 10 give fortune, 2 gives order, and
            // any other value gives work order; for example, type 10 gives fortune and then
            // dealer.
            when (type) {
                null, 1, 5, 10 -> add(BottomBarModel("财富", R.drawable.fortune, R.drawable.fortune_sel))
                2 -> add(BottomBarModel("订单", R.drawable.order_form, R.drawable.order_form_sel))
                else -> add(BottomBarModel("工单", R.drawable.work_order, R.drawable.work_order_sel))
            }
            if (10==type){
                add(BottomBarModel("经销商", R.drawable.ic_exchange, R.drawable.ic_exchange_sel))

            }else{
                add(BottomBarModel("预约", R.drawable.order, R.drawable.order_sel))

            }
            add(BottomBarModel("消息", R.drawable.message, R.drawable.message_sel))
            add(BottomBarModel("我的", R.drawable.my, R.drawable.my_sel))
        }
        return data
    }
}
