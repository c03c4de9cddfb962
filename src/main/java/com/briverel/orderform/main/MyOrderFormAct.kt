/*
 * Hosts a four-tab pager of OrderStateFra pages, one per order state index 0 to 3. Whether the
 * intent carries a keyword decides the layout. With no keyword it takes the header path, whose
 * search icon opens SearchAct. With a keyword, the search bar gets that keyword and the tab
 * indicator is hidden. The lazily read type picks the starting tab and is applied last, after the
 * adapter holds its pages.
 */
package com.briverel.orderform.main

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.ui.orderstate.OrderStateFra

import kotlinx.android.synthetic.main.act_myorder_form.*

import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 *  我的订单
 */
class MyOrderFormAct : AbsActivity() {

    companion object {
        /**
         * Only the "type" extra is set, never "model" or "keyword", so the activity opens on the
         * header path at tab `type`.
         */
        fun startAct(ctx: AbsActivity, type: Int) {
            ctx.startActivity(Intent(ctx, MyOrderFormAct::class.java).apply { putExtra("type", type) })
        }
    }

    /**
     * A ParamModel under "model" wins. The int "type" extra is used only when that model is absent
     * or yields a null type, and it defaults to 0, the first tab. For example, a model type of 2
     * opens on 待审核.
     */
    private val type by lazy { intent.getParcelableExtra<ParamModel>("model")?.type ?: intent.getIntExtra("type", 0) }
    /**
     * A missing keyword becomes the empty string, which every later branch reads as no search
     * term.
     */
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }
    override fun isUseHeader(): Boolean = false
    override fun getLayoutId(): Int = R.layout.act_myorder_form

    override fun initView(savedInstanceState: Bundle?) {
        if (keyword.isEmpty()) {
            BaseUtils.setVisible(mHeaderLayout, 1)
            mIvSearch.RxClick {
                ParamModel().apply {
                    // The tab index at click time is sent, not the type the activity was started
                    // with.
                    type = mVpOrder.currentItem
                    // Tab 0 gets a hint without the service-card option, and every other tab gets
                    // the longer hint.
                    val search = if (type == 0) "电话号码/工单号码查询" else "电话号码/工单号码/服务卡号查询"
                    SearchAct.startAct(this@MyOrderFormAct, DBConfig.TYPE_MYORDERFORM, "", this, search)
                }
            }
        } else BaseUtils.setVisible(mHeaderLayout, -1)
        // Each page's "state" argument is its index in titles, so this list's order fixes the
        // numbering 0 to 3.
        val fras = arrayListOf<OrderStateFra>()
        val titles = mutableListOf("待接单", "服务中", "待审核", "已结束")
        titles.forEachIndexed { index, _ ->
            OrderStateFra().apply {
                arguments = Bundle().apply {
                    putInt("state", index)
                    putInt("noSearch", 1)
                }
                fras += this
            }
        }
        mVpOrder.adapter = ViewPagerAdapter(supportFragmentManager, fras, titles)
        // With exactly four pages, a limit of 4 keeps all of them alive.
        mVpOrder.offscreenPageLimit = 4
        indicator.bind(mVpOrder, 18, R.dimen.sp_18)
        if (keyword.isEmpty()) {
            mHeaderLayout?.setIvTitle("我的订单")
            mHeaderLayout?.hideline()
            BaseUtils.setVisible(mSearch, -1)
        } else {
            BaseUtils.setVisible(mSearch, 1)
            mSearch.setSearchKey(keyword)
        }
        if (keyword.isNotEmpty()) {
            // the pager (NoScrollViewPager) never turns by swiping, so only the hidden indicator had to go
            BaseUtils.setVisible(indicator, -1)
        }
        // Set only now because the pager has no pages to select before the adapter above is
        // attached.
        mVpOrder.currentItem = type

    }

}
