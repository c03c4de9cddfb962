/*
 * Shows the same four order-state tabs inside a fragment, with one OrderStateFra per title and the
 * title's index passed as "state". Unlike the activity, it passes no noSearch flag, has no search
 * path and always opens on the pager's default tab.
 */
package com.briverel.orderform.main

import android.os.Bundle

import com.briverel.base.base.fragment.AbsFragment
import com.briverel.orderform.R
import com.briverel.orderform.ui.orderstate.OrderStateFra

import kotlinx.android.synthetic.main.fra_myorder_form.*

import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 *  我的订单
 */
class MyOrderFormFra : AbsFragment() {
    override fun isUseHeader(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fra_myorder_form
    override fun initView(savedInstanceState: Bundle?) {
        val fras = arrayListOf<OrderStateFra>()
        val titles = mutableListOf("待接单", "服务中", "待审核", "已结束")
        titles.forEachIndexed { index, _ ->
            OrderStateFra().apply {
                arguments = Bundle().apply {
                    putInt("state", index)
                }
                fras += this
            }
        }
        // The pages are nested in this fragment, so they go through childFragmentManager.
        mVpOrder.adapter = ViewPagerAdapter(childFragmentManager, fras, titles)
        mVpOrder.offscreenPageLimit = 4
        indicator.bind(mVpOrder, 18, R.dimen.sp_18)

    }
}
