/*
 * Shows VIP points details in two pager tabs, issued and redeemed. Each tab is a VipJfDetailFra
 * whose "index" argument, 1 or 2, tells it which list to show, and an indicator is bound to the
 * pager. The start method passes a "roleType" extra, which this class does not read itself.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.velmerex.other.R
import com.velmerex.other.databinding.ActJfDetailBinding
import com.velmerex.other.fragment.VipJfDetailFra
import org.jetbrains.anko.startActivity

/**
 *
 * vip积分 积分明细发放和兑换
 */
class VipJfDetailAct : AbsActivity<ActJfDetailBinding>() {


    companion object {
        fun start(act: Activity?, roleType: Int) {
            act?.apply {
                startActivity<VipJfDetailAct>("roleType" to roleType)
            }
        }
    }

    /**
     * Tab styling matches the confirm screen; created on the first add() in initView.
     */
    private val mXNavigatorAdapter: XNavigatorAdapter by lazy {
        XNavigatorAdapter().apply {
            setViewPager(getBinding()?.vVpContent).setLineWidth_2(30).setMargin_2(55.0).setSelectedColor(
                    R.color.cl_067C5F).setLineColor_2(R.color.cl_067C5F).setNormalColor(R.color.cl_9BA0AA).setTextSize(
                    R.dimen.sp_16)
        }
    }

    private val titles by lazy { mutableListOf("发放", "兑换") }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("VIP 积分明细")
        getBinding()?.apply {
            val list = ArrayList<androidx.fragment.app.Fragment>()
            for ((position, title) in titles.withIndex()) {
                val fra = VipJfDetailFra()
                val bundle = Bundle()
                // One-based, so 发放 gets 1 and 兑换 gets 2; titles and fragments are added in the
                // same loop, keeping labels aligned with pages.
                bundle.putInt("index", position + 1)
                fra.arguments = bundle
                list.add(fra)
                mXNavigatorAdapter.add(title)
            }
            vVpContent.setFragment(activity, list)
            // Bound after setFragment, when both titles are already in the adapter.
            vVpContent.bindIndicator(vIndicator, mXNavigatorAdapter)
        }
    }


}
