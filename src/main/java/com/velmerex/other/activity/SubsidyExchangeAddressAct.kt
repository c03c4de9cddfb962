package com.velmerex.other.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.adapter.SubsidyExchangeAddressAdapter
import com.velmerex.other.databinding.FraJfDetailItemBinding
import com.velmerex.other.viewmodel.ExchangeVM

/**
 * 兑换地址 (/other/address): the dealers where a subsidy is exchanged, a page at a time; a row's
 * 导航 opens a map app on its address. The layout is the points detail's page: one list.
 */
class SubsidyExchangeAddressAct : BaseActivity<FraJfDetailItemBinding, ExchangeVM>() {

    private val mAdapter by lazy { SubsidyExchangeAddressAdapter(this) }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("兑换地址")
        getBinding()?.vRvContent?.apply {
            addAdapter(mAdapter)
            setOnLoadMoreListener { request() }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        getBinding()?.let { mViewModel?.getSellerList(it.vRvContent.getPage()) }
    }

    override fun initObserve() {
        mViewModel?.getSellerListInfo.liveDataObserve {
            getBinding()?.vRvContent?.apply { showPage(mAdapter, it) }
        }
    }

    override fun onError() {
        super.onError()
        getBinding()?.vRvContent?.loadFailed()
    }
}
