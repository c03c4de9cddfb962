/*
 * Shows the logged-in user's recommendation score, rank and per-organization score, with a list of
 * score entries for one selected organization. When logged in, lazy loading and pull-to-refresh
 * call request(), which asks the presenter for wealth info. getWealthInfo fills the header,
 * selects the first organization and requests page 1 of its list, which then arrives in
 * getSellScoreList. Picking another organization in the bottom dialog resets paging and reloads
 * the list for it. When logged out, fixed placeholder text and an empty list are shown, and
 * refresh is blocked.
 */
package com.briverel.fortune.ui.sellScore

import android.os.Bundle
import android.view.View

import com.prisavel.base.widget.textview.TextSpan
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.fortune.R
import com.briverel.fortune.adapter.SellScoreAdapter
import com.briverel.fortune.model.OrgCreditsModel
import com.briverel.fortune.model.SellScoreModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.sellScore.presenter.ISellScore
import com.briverel.fortune.ui.sellScore.presenter.SellScorePresenter

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fra_sell_score.*

import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.dialog.BottomItemDialog

class SellScoreFra : LazyFragment<SellScorePresenter>(), ISellScore {
    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean = false

    override fun getPresenter(): SellScorePresenter? = SellScorePresenter().attachView(this)

    private val mSellScoreAdapter by lazy { SellScoreAdapter() }

    /**
     * Logged out, passing a null list binds the adapter with no rows, so the no-data layout shows
     * instead of a request.
     */
    override fun lazyLoad() {
        if (Config.isLogin)
            request()
        else
            vRvContent.setAdapter(mSellScoreAdapter, null)
    }

    override fun getLayoutId(): Int = R.layout.fra_sell_score

    override fun initView(savedInstanceState: Bundle?) {
        vRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                request()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // Refresh is only allowed at the top of the scroller and when logged in, so a
                // logged-out user can never trigger request().
                return vScroller.isScrollTop() && Config.isLogin
            }
        })

        vRvContent.addAdapter(mSellScoreAdapter)

        if (Config.isLogin) {
            vScan.visible()
            vScan.click {
                // orgId is null until getWealthInfo has found at least one organization.
                SellScoreListAct.start(mContext, mOrgCreditsModel?.orgId)
            }
            setUiLoadLayout()
        } else {
            vScan.gone()
            vRvContent.setLayoutId(R.layout.adapter_no_data_new)
            TextSpan(vTvRank, "当前总推荐分(第一名)")
                    .setTextSpanBold("(第一名)")
                    .text()
            TextSpan(vTvJgScore, "（10000/300)").setTextSpanColor("300",R.color.cl_FFF61A).text()
        }
        // The no-data view takes half the screen height in both login states.
        vRvContent.getNoDataAdapter().setHeight(ScreenUtils.getScreenHeight()/2)
        vRvContent.setAdapter()

    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    /**
     * Currently selected organization, read by the header, the detail button and the picker
     * dialog.
     */
    var mOrgCreditsModel: OrgCreditsModel? = null

    override fun getWealthInfo(model: WealthInfoModel) {
        // Rank "3" gives "(第3名)"; a null or empty rank gives the no-rank text, and whichever is
        // chosen is the part set bold below.
        val rankStr = if (!model.rank.isNullOrEmpty()) "(第${model.rank
                ?: "15"}名)" else "(暂无排名)"
        "当前总推荐分$rankStr".apply {
            TextSpan(vTvRank, this)
                    .setTextSpanBold(rankStr)
                    .text()
        }
        vTvTotal.text = model.creditLast ?: ""
        vTvSpecialLast.text = "(${model.specialLast ?: ""})"

        // Without organizations, -1 hides the tag and organization score, the list is emptied, and
        // the early return skips both the org-name click binding and the list request.
        if (model.orgCredits.isNullOrEmpty()) {
            vTvOrgName.text = "暂无机构"
            BaseUtils.setVisible(vIvTag, -1)
            BaseUtils.setVisible(vJgScore, -1)
            //没机构时显示空列表
            vRvContent.setAdapter(mSellScoreAdapter, null)
            return
        }
        mOrgCreditsModel = model.orgCredits?.get(0)
        setOrgInfo()

        vTvOrgName.click {
            // Choosing the organization already selected does nothing; otherwise paging goes back
            // to 1, the header is updated and loading is shown before the reload.
            BottomItemDialog<OrgCreditsModel>().setDatas(model.orgCredits).setonItemClickListener { view, i, m ->
                if (mOrgCreditsModel?.orgId != m.orgId) {
                    mOrgCreditsModel = m
                    vRvContent.setPage(1)
                    setOrgInfo()
                    show()
                    mPresenter.getSellScoreList(1, mOrgCreditsModel?.orgId, 4)
                }
            }.show(childFragmentManager, "mDialogOrg")

        }

        // Initial list for the default (first) organization, page 1.
        mPresenter.getSellScoreList(1, mOrgCreditsModel?.orgId, 4)

    }

    /**
     * Reads mOrgCreditsModel, so it must be set first; passing 1 makes the organization score row
     * visible again after the empty case hid it.
     */
    internal fun setOrgInfo() {
        vTvOrgName.text = mOrgCreditsModel?.orgName
        BaseUtils.setVisible(vJgScore, 1)

        // Credit "10000" and special "300" give "（10000/" here and "300" in the second view, the
        // same split as the logged-out placeholder.
        vTvJgScore.text = "（${mOrgCreditsModel?.orgCreditLast ?: ""}/"
        vTvJgScore1.text = "${mOrgCreditsModel?.orgSpecialLast ?: ""}"
    }

    override fun getSellScoreList(list: MutableList<SellScoreModel>?) {
        // Each result replaces the whole list; this screen has no load-more.
        vRvContent.setAdapter(mSellScoreAdapter, list)
    }

    override fun OnFailed(i: Int) {
        super<ISellScore>.OnFailed(i)
    }

    override fun onError() {
        super<ISellScore>.onError()
    }

    override fun onCompleted() {
        super<ISellScore>.onCompleted()
        // The ?. skips the call when the view is already gone.
        vRefresh?.refreshComplete()
    }
}
