/*
 * Shows a paged exchange list inside a lazily loaded fragment, using one of two adapters depending
 * on roleType. initView attaches the chosen adapter and a load-more listener that calls request,
 * which asks the view model for the list's current page with type and roleType. The observer on
 * sellerMoneyLogListInfo fills the list, and onError marks the load as failed.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.other.adapter.SellerVipJfDetailAdapter
import com.velmerex.other.adapter.VipJfDetailAdapter
import com.velmerex.other.databinding.FraJfDetailItemBinding
import com.velmerex.other.viewmodel.VipJfVM

import briverel.common.kotlin.getIntExtra

/**
 * 描述：兑换列表
 *
 */
class VipJfDetailFra : LazyFragment<FraJfDetailItemBinding, VipJfVM>() {

    /**
     * Falls back to 1 when the fragment has no arguments; the same value goes to both adapters and
     * to every request.
     */
    private val type by lazy {
        arguments?.getInt("index") ?: 1
    }

    private val roleType by lazy {
        getIntExtra("roleType")
    }

    private val mVipJfDetailAdapter by lazy{
        VipJfDetailAdapter(mContext as Activity, type)
    }

    private val mSellerVipJfDetailAdapter by lazy{
        SellerVipJfDetailAdapter(mContext as Activity, type)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            if(roleType == 1){
                vRvContent.addAdapter(mVipJfDetailAdapter)
            }else {
                vRvContent.addAdapter(mSellerVipJfDetailAdapter)
            }
            vRvContent.setOnLoadMoreListener {
                request()
            }
        }
        setUiLoadLayout()
    }

    override fun request() {
        binding?.apply {
            mViewModel?.getExchangeListList(vRvContent.getPage(), type, roleType)
        }
    }

    override fun initObserve() {
        mViewModel?.sellerMoneyLogListInfo.liveDataObserve {
            binding?.apply {
                // This must choose the same adapter that initView added, or the results would go
                // to an adapter the list does not hold.
                val adapter = if(roleType == 1){
                    mVipJfDetailAdapter
                }else {
                    mSellerVipJfDetailAdapter
                }
                // Page 1 replaces the list contents, and any later page is appended.
                if (vRvContent.getPage() == 1) vRvContent.setAdapter(adapter, it)
                else vRvContent.setLoadMore(adapter, it)
            }
        }
    }

    override fun onError() {
        super.onError()
        binding?.apply {
            vRvContent.loadFailed()
        }
    }


}
