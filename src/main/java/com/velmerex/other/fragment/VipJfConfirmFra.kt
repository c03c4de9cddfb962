/*
 * Lists seller confirmation records for one tab, given by the "index" argument, filtered by the
 * "keyword" extra. Pull-to-refresh and bus event 8196 reset the list's page to 1 and reload, and
 * load-more calls request again. The observer replaces the list when the page is 1 and appends
 * otherwise. onError marks the load as failed and onComplete stops the refresh indicator.
 */
package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.other.adapter.VipJfConfirmAdapter
import com.velmerex.other.databinding.FraVipJfConfirmBinding
import com.velmerex.other.viewmodel.VipJfVM

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import briverel.common.kotlin.getStringExtra

class VipJfConfirmFra: LazyFragment<FraVipJfConfirmBinding, VipJfVM>() {
    /**
     * Missing arguments give tab 1.
     */
    private val type by lazy { arguments?.getInt("index") ?: 1 }
    private val mVipJfConfirmAdapter by lazy { VipJfConfirmAdapter(mContext, type) }
    private val keyword by lazy { getStringExtra("keyword") ?: "" }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRefresh.setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(view: PtrFrameLayout) {
                    binding?.apply {
                        // Resetting the page before request makes the observer replace the list
                        // instead of appending to it.
                        vRvContent.page = 1
                        request()
                    }
                }
            })
            vRvContent.addAdapter(mVipJfConfirmAdapter)
            // Load-more calls request with whatever page vRvContent currently holds.
            vRvContent.setOnLoadMoreListener { request() }
        }
        setUiLoadLayout()
    }

    override fun request() {
        binding?.apply {
            mViewModel?.getSellerConfirmList(vRvContent.page, type, keyword)
        }
    }

    override fun initObserve() {
        mViewModel?.sellerConfirmListInfo?.liveDataObserve {
            binding?.apply {
                // The page checked here is read from the same view that request read it from.
                if (vRvContent.page == 1) {
                    vRvContent.setAdapter(mVipJfConfirmAdapter, it)
                }else {
                    vRvContent.setLoadMore(mVipJfConfirmAdapter, it)
                }
            }
        }
    }

    override fun onError() {
        super.onError()
        binding?.vRvContent?.loadFailed()
    }

    override fun onComplete() {
        super.onComplete()
        binding?.vRefresh?.refreshComplete()
    }

    @RxBusType(8196)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        // Only code 8196 triggers the reload from page 1.
        if (code == 8196) {
            binding?.apply {
                vRvContent.page = 1
                request()
            }
        }
    }
}
