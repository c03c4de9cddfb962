/*
 * Shows a paged list of score entries for one organization, whose orgId comes from the launching
 * intent. initView registers the adapter and load-more listener, shows the loading layout and
 * requests the first page. request() asks the presenter for the page number held by vRvContent.
 * Page 1 replaces the list, later pages are appended, and an error marks loading as failed.
 */
package com.briverel.fortune.ui.sellScore

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.fortune.R
import com.briverel.fortune.adapter.SellScoreAdapter
import com.briverel.fortune.model.SellScoreModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.sellScore.presenter.ISellScore
import com.briverel.fortune.ui.sellScore.presenter.SellScorePresenter

import kotlinx.android.synthetic.main.act_sell_score_list.*

import briverel.common.kotlin.getStringExtra

class SellScoreListAct : BaseActivity<SellScorePresenter>(), ISellScore {
    override fun OnFailed(i: Int) {
        super<ISellScore>.OnFailed(i)
    }

    override fun getWealthInfo(model: WealthInfoModel) {
        super<ISellScore>.getWealthInfo(model)
    }

    override fun onCompleted() {
        super<ISellScore>.onCompleted()
    }

    companion object {
         /**
          * A null orgId is stored as is under the "orgId" key that the orgId property reads.
          */
         fun start(ctx: AbsActivity, orgId: String?) {
            var intent = Intent(ctx, SellScoreListAct::class.java)
            intent.putExtra("orgId", orgId)
            ctx.startActivity(intent)
        }
    }

    /**
     * Read on first access, once the intent is available.
     */
    private val orgId by lazy { getStringExtra("orgId") }

    private val mSellScoreAdapter by lazy { SellScoreAdapter() }

    override fun getPresenter(): SellScorePresenter? = SellScorePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_sell_score_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("推荐分明细")
        vRvContent.addAdapter(mSellScoreAdapter)
        // Each load-more calls request(), which uses the page number currently held by vRvContent.
        vRvContent.setOnLoadMoreListener {
            request()
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        // Unlike the fragment, only the page and orgId are passed.
        mPresenter.getSellScoreList(vRvContent.page, orgId)
    }

    override fun getSellScoreList(list: MutableList<SellScoreModel>?) {
        // Page 1 replaces the list contents; any later page is appended through setLoadMore.
        if (vRvContent.page == 1)
            vRvContent.setAdapter(mSellScoreAdapter, list)
        else vRvContent.setLoadMore(mSellScoreAdapter, list)

    }

    override fun onError() {
        super<ISellScore>.onError()
        // Marks the current load as failed on the list.
        vRvContent?.loadFailed()
    }
}
