/*
 * Pages through the money records with SuperRecyclerView. The first request runs at start, and
 * each load-more asks for whatever page vRvContent currently holds, sent as current. Every answer
 * goes to showPage together with the adapter. An error calls loadFailed on the list.
 */
package com.briverel.fortune.ui.gift

import android.os.Bundle
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.R
import com.briverel.fortune.adapter.SellScoreAdapter
import com.briverel.fortune.model.SellScoreModel

/**
 * 资金明细 (/fortune/wealthDetail, 补贴's 明细): the money records of the user's wealth
 * (app/user/getMoneyLogList), newest first, a page at a time, in the 推荐分 detail's page and rows.
 */
class WealthDetailAct : AbsActivity() {

    /**
     * Lazy, so the lookup happens on first use in initView and not at construction, when no layout
     * is set yet.
     */
    private val vRvContent by lazy { findViewById<SuperRecyclerView>(R.id.vRvContent) }

    private val mAdapter by lazy { SellScoreAdapter() }

    override fun getLayoutId(): Int = R.layout.act_sell_score_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("资金明细")
        vRvContent.addAdapter(mAdapter)
        vRvContent.setAdapter()
        vRvContent.setOnLoadMoreListener { request() }
        request()
    }

    override fun request() {
        // The page sent is whatever vRvContent.page holds at call time, so both the first load and
        // load-more go through this one method.
        postP("app/user/getMoneyLogList", Params().put("current", vRvContent.page), object : ReqCallBack<List<SellScoreModel>>() {
            override fun OnSuccess(list: List<SellScoreModel>?) {
                vRvContent.showPage(mAdapter, list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                vRvContent.loadFailed()
            }
        }.setIspaging())
    }
}
