/*
 * Shows the current points total and a list of point entries, both loaded by
 * GiftPresenter.getWaterStatistics. A request runs from initView, from lazyLoad and from
 * pull-to-refresh. Each response replaces the adapter's items. onCompleted then closes the refresh
 * header.
 */
package com.briverel.fortune.ui.gift

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.fortune.R
import com.briverel.fortune.adapter.VipJxsJfAdapter
import com.briverel.fortune.model.WaterStatisticsModel
import com.briverel.fortune.ui.gift.presenter.GiftPresenter
import com.briverel.fortune.ui.gift.presenter.IGift

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fra_vip_jf_show.*

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click

class VipJfShowFra : LazyFragment<GiftPresenter>(), IGift {
    override fun getPresenter(): GiftPresenter = GiftPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.fra_vip_jf_show
    override fun lazyLoad() = request()
    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {

        vRefresh.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh may start only when vConsecutive reports it is scrolled to the top, so
                // pulling down mid-list scrolls instead.
                return vConsecutive.isScrollTop()
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                request()
            }
        })

        vWidgetJfDetail.click { RouterHelper.buildVipJfDetail(mContext, 1) }

        vRvContent.adapter = mVipJxsJfAdapter

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter?.getWaterStatistics()
    }

    /**
     * A null model shows "0" as the total and passes null pointsInfo to the adapter.
     */
    override fun getWaterStatistics(model: WaterStatisticsModel?) {
        vTvCount.text = model?.nowPoints ?: "0"
        // Clearing first makes each response replace the list instead of appending to rows from an
        // earlier refresh.
        mVipJxsJfAdapter.clear()
        mVipJxsJfAdapter.notifyItems(model?.pointsInfo)

    }

    override fun onCompleted() {
        super<IGift>.onCompleted()
        vRefresh?.refreshComplete()
    }

    /**
     * Created on first use in initView; the cast requires mContext to be a FragmentActivity.
     */
    private val mVipJxsJfAdapter by lazy {
        VipJxsJfAdapter(mContext as FragmentActivity)
    }
}
