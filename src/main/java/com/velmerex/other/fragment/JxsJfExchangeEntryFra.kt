/*
 * Shows the seller list from ExchangeVM.getSellerInfo, with pull-to-refresh. The list is requested
 * once at start and again on each pull. It is also requested on every resume once a bus event with
 * code 52 has arrived. onComplete ends the pull animation.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import android.view.View
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.other.adapter.JxsJfExchangeEntryAdapter
import com.velmerex.other.databinding.FraJxsJfExchangeEntryBinding
import com.velmerex.other.viewmodel.ExchangeVM
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 积分兑换 - 进销商积分兑换 - 积分兑换入口
 */
class JxsJfExchangeEntryFra : BaseFragment<FraJxsJfExchangeEntryBinding, ExchangeVM>() {

    private val mJxsJfExchangeEntryAdapter: JxsJfExchangeEntryAdapter by lazy {
        JxsJfExchangeEntryAdapter(mContext)
    }

    // 收到更新通知后，在 onResume 时重新请求
    private var isRefresh = false


    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            vRefresh.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout?,
                    content: View?,
                    header: View?
                ): Boolean {
                    // A pull starts a refresh only while the scrolling content is at its top, so
                    // drags inside the list scroll it instead.
                    return vConsecutive.isScrollTop
                }

                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    request()
                }
            })

            vRvContent.adapter = mJxsJfExchangeEntryAdapter
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getSellerInfo()
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.sellerInfoInfo) {
            // Each emitted result is handed to the adapter through notifyData.
            mJxsJfExchangeEntryAdapter.notifyData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            request()
        }
    }

    override fun onComplete() {
        super.onComplete()
        binding?.run {
            vRefresh.refreshComplete()
        }
    }

    @RxBusType(52)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        // Only code 52 sets the flag. The reload then waits for onResume instead of running while
        // the fragment may be in the background.
        if (code == 52) {
            isRefresh = true
        }
    }
}
