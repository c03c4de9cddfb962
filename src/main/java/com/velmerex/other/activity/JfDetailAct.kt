/*
 * Shows the points detail screen as a tabbed pager with one tab per entry in titles. initView
 * builds one JfDetailItemFra per title and gives it a 1-based "index" argument. It adds the same
 * title to the lazily built navigator adapter, then hands the fragments to the pager and binds the
 * indicator to it.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.velmerex.other.R
import com.velmerex.other.databinding.ActJfDetailBinding
import com.velmerex.other.fragment.JfDetailItemFra
import org.jetbrains.anko.startActivity

/**
 * @describe 积分明细
 */
class JfDetailAct : AbsActivity<ActJfDetailBinding>() {

    /**
     * The order here fixes both the tab order and each fragment's index: "全部" gets 1 and "返现" gets
     * 6.
     */
    private val titles by lazy { mutableListOf("全部","充值","下单","接单","服务费","返现") }

    private val mXNavigatorAdapter by lazy {
        // Lazy, so the adapter is built on first use inside initView, after binding exists; with a
        // null binding the pager passed is null.
        XNavigatorAdapter().setViewPager(binding?.vVpContent)
                .setLineWidth(30)
                .setMargin(55.0)
                .setSelectedColor(R.color.cl_067C5F)
                .setLineColor(R.color.cl_067C5F)
                .setNormalColor(R.color.cl_9BA0AA)
                .setTextSize(R.dimen.sp_16)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("积分明细")
        binding?.apply {
            val items = mutableListOf<Fragment>()
            titles.forEachIndexed { i, s -> 
                items.add(JfDetailItemFra().apply {
                    // Index is i + 1, so the fragments see 1..6, never 0.
                    arguments = Bundle().apply { putInt("index", i + 1) }
                })
                mXNavigatorAdapter.add(s)
            }
            this.vVpContent.setFragment(this@JfDetailAct, items)
            // Bound after setFragment so the indicator attaches to a pager that already has its
            // pages.
            this.vVpContent.bindIndicator(this.vIndicator, mXNavigatorAdapter)
        }
    }

    companion object {
        fun start(act: Activity?) {
            act?.startActivity<JfDetailAct>()
        }
    }
}
