/*
 * Shows one points screen chosen by the integer type extra. initView sets the header title and
 * puts the single matching fragment into the mVpFortune pager, whose adapter gets no titles
 * (null). startAct is the entry point that writes that extra before starting the activity.
 */
package com.briverel.fortune.main

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortune.R
import com.briverel.fortune.ui.drill.FinancialDrillFra
import com.briverel.fortune.ui.gift.GiftFra
import com.briverel.fortune.ui.gift.JfShowFra
import com.briverel.fortune.ui.gift.VipJfShowFra
import com.briverel.fortune.ui.sellScore.SellScoreFra

import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 积分明细界面
 */
class FortuneAct : AbsActivity() {
    /**
     * Read lazily from the launching intent on first use in initView, and a missing extra defaults
     * to 0, which is the 财钻 screen.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    override fun getLayoutId(): Int = R.layout.act_fortune

    override fun initView(savedInstanceState: Bundle?) {
        val list: MutableList<Fragment> = ArrayList()
        // Values outside 0 to 4 match no branch, so the list stays empty, the pager has no page
        // and no title is set here.
        when (type) {
            0 -> {
                mHeaderLayout?.setIvTitle("财钻")
                list.add(FinancialDrillFra())
            }
            1 -> {
                mHeaderLayout?.setIvTitle("补贴")
                list.add(GiftFra())
            }
            2 -> {
                mHeaderLayout?.setIvTitle("推荐分")
                list.add(SellScoreFra())
            }
            3 -> {
                mHeaderLayout?.setIvTitle("积分")
                list.add(JfShowFra())
            }
            4 -> {
                mHeaderLayout?.setIvTitle("VIP积分")
                list.add(VipJfShowFra())
            }
        }

        val mAdapter = ViewPagerAdapter(supportFragmentManager, list, null)
        val mViewPager = findViewById<ViewPager>(R.id.mVpFortune)
        mViewPager.adapter = mAdapter
    }

    companion object {
        /**
         * The key "type" must match the one read by the type property, and i picks the branch, for
         * example 4 opens the VIP积分 screen.
         */
        fun startAct(ctx: AbsActivity, i: Int) {
            val intent = Intent(ctx, FortuneAct::class.java)
            intent.putExtra("type", i)
            ctx.startActivity(intent)
        }
    }
}
