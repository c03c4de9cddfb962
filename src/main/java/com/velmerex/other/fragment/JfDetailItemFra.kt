/*
 * Shows one tab of a paged record list, where the tab number taken from the arguments selects
 * which records are fetched. A load-more on the list requests the list's current page. Each result
 * either replaces the contents when that page is 1 or is appended to them. A failed request marks
 * the load as failed on the list.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.other.adapter.JfDetailItemAdapter
import com.velmerex.other.databinding.FraJfDetailItemBinding
import com.velmerex.other.viewmodel.JfDetailItemVM

/**
 * 积分明细: one tab's records (argument "index", 1 全部), a page at a time.
 */
class JfDetailItemFra : LazyFragment<FraJfDetailItemBinding, JfDetailItemVM>() {

    /**
     * 1 applies only when there are no arguments at all. A bundle without "index" yields getInt's
     * 0.
     */
    private val type by lazy { arguments?.getInt("index") ?: 1 }

    private val mJfDetailItemAdapter by lazy { JfDetailItemAdapter(type) }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRvContent.addAdapter(mJfDetailItemAdapter)
            vRvContent.setOnLoadMoreListener { request() }
        }
        setUiLoadLayout()
    }

    override fun request() {
        binding?.apply {
            mViewModel?.getSellerMoneyLogList(vRvContent.getPage(), type)
        }
    }

    override fun initObserve() {
        mViewModel?.sellerMoneyLogListInfo.liveDataObserve {
            binding?.apply {
                if (vRvContent.getPage() == 1) vRvContent.setAdapter(mJfDetailItemAdapter, it)
                else vRvContent.setLoadMore(mJfDetailItemAdapter, it)
            }
        }
    }

    override fun onError() {
        super.onError()
        binding?.vRvContent?.loadFailed()
    }
}
