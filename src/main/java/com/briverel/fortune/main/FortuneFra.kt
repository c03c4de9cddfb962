/*
 * Builds the points tab pager by choosing tab titles and fragments from login state and user role.
 * It then shows either a plain title or a tab indicator. data and list are filled in step, so
 * title n names fragment n, and the adapter depends on that pairing.
 */
package com.briverel.fortune.main

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

import com.briverel.base.Config
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.fortune.R
import com.briverel.fortune.ui.drill.FinancialDrillFra
import com.briverel.fortune.ui.gift.GiftFra
import com.briverel.fortune.ui.gift.VipJfShowFra
import com.briverel.fortune.ui.sellScore.SellScoreFra

import kotlinx.android.synthetic.main.fra_fortune.*

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.ui.application.CommonApp
import briverel.common.utils.LoginHelper
import briverel.common.widget.viewpager.ViewPagerAdapter

class FortuneFra : AbsFragment() {

    override fun getLayoutId(): Int = R.layout.fra_fortune
    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        val mAdapter: PagerAdapter
        val list: MutableList<Fragment> = ArrayList()
        val data: MutableList<String> = ArrayList()
        // Logged-out users get two tabs, 财钻 and 推荐分.
        if (!Config.isLogin) {
            data.add("财钻")
            data.add("推荐分")
            list.add(FinancialDrillFra())
            list.add(SellScoreFra())
        } else {
            val loginModel = LoginHelper.get().user
            // A seller (isSeller 1) or a user with roleType 5 gets only the 推荐分 page; these two
            // checks read separate user sources, LoginHelper and CommonApp. Every other logged-in
            // user gets three tabs: VIP积分, 补贴 and 推荐分.
            if (loginModel?.isSeller == 1) {//只有推荐分
                data.add("推荐分")
                list.add(SellScoreFra())
            } else if (CommonApp.user?.roleType == 5) {//只有推荐分
                data.add("推荐分")
                list.add(SellScoreFra())
            } else {
                data.add("VIP积分")
                data.add("补贴")
                data.add("推荐分")
                list.add(VipJfShowFra())
                list.add(GiftFra())
                list.add(SellScoreFra())
            }
        }
        // With one page the indicator is hidden and the plain title shows the sole tab name, for
        // example 推荐分 for a seller.
        if (data.size == 1) {
            vTvTitle.visible()
            indicator.gone()
            vTvTitle.text=data[0]
        } else {
            vTvTitle.gone()
            indicator.visible()
        }
        mAdapter = ViewPagerAdapter(childFragmentManager, list, data)
        mVpFortune.adapter = mAdapter
        // The limit equals the page count (1, 2 or 3), so every page is kept alive while swiping
        // instead of being rebuilt.
        mVpFortune.offscreenPageLimit=list.size
        indicator.bind(mVpFortune,30,R.dimen.sp_18)

    }
}
