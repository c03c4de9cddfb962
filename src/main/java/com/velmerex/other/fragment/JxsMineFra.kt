/*
 * Shows a screen whose list stacks a top section and two sections of the same adapter type, told
 * apart by the numbers 1 and 2. User info is loaded through the view model, and only when a user
 * is logged in. Loads start when the view is created, on pull-to-refresh, on a resume after the
 * top section's setup flag was set, and when the top item is clicked. Each user-info result goes
 * to the top adapter and the first section. onComplete stops the refresh spinner.
 */
package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.other.R
import com.velmerex.other.adapter.JxsMineAdapter
import com.velmerex.other.adapter.JxsMineTopAdapter
import com.velmerex.other.databinding.FraJxsMineBinding
import com.velmerex.other.viewmodel.JxsMineVM
import com.briverel.base.utils.BaseUtils

import briverel.common.ui.application.CommonApp

class JxsMineFra : BaseFragment<FraJxsMineBinding, JxsMineVM>() {

    private val mJxsMineTopAdapter by lazy { JxsMineTopAdapter(mContext) }
    private val mJxsMineAdapter1 by lazy { JxsMineAdapter(mContext,1) }
    private val mJxsMineAdapter2 by lazy { JxsMineAdapter(mContext,2) }


    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setBgColor(vStatusBarView, R.color.cl_067C5F)

        binding?.apply {

            vRefresh.setColorSchemeResources(R.color.cl_067C5F, R.color.cl_82BDAF, R.color.cl_00B87A, R.color.cl_3300B87A)
            vRefresh.setOnRefreshListener {
                // Turning the spinner on here also covers the case where request() returns early,
                // because that path turns it back off.
                vRefresh.isRefreshing = true
                request()
            }

            vRvContent.addAdapter(mJxsMineTopAdapter)
            vRvContent.addAdapter(mJxsMineAdapter1)
            vRvContent.addAdapter(mJxsMineAdapter2)
            // All three adapters are added before setAdapter is called.
            vRvContent.setAdapter()
        }
        request()
    }

    override fun request() {
        binding?.apply {
            // Without a logged-in user there is nothing to load, so just stop the refresh indicator
            if (CommonApp.user == null) {
                vRefresh.isRefreshing = false
                return
            }
            mViewModel?.getUserInfoData()
        }
    }

    override fun onResume() {
        super.onResume()
        // The top adapter sets this flag elsewhere. Clearing it after the reload means later
        // resumes do not reload again.
        if (mJxsMineTopAdapter.isEnterSetup) {
            request()
            mJxsMineTopAdapter.isEnterSetup = false
        }
    }

    override fun initObserve() {
        // Sign-in info is observed, but its handler does nothing.
        liveDataObserve(mViewModel?.getSignInInfo()) {
        }

        liveDataObserve(mViewModel?.getUserInfo()) {
            // The click handler is set again on every user-info result, and each click reloads the
            // data.
            mJxsMineTopAdapter.setItemClick {
                request()
            }
            mJxsMineTopAdapter.updateItem(it)

            // Only the first section gets the user. The second section is never updated here.
            mJxsMineAdapter1.setUser(it)
        }
    }

    override fun onComplete() {
        binding?.apply {
            vRefresh.isRefreshing = false
        }
    }

    /**
     * Returning true goes with the status bar view coloured in initView.
     */
    override fun isUseStatus(): Boolean {
        return true
    }
}
