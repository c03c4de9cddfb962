/*
 * Shows work-order pages as tabs, gated by permission rules fetched from the server. initView
 * calls request, which asks WorkOrderPresenter to post the rules query. On success the presenter
 * calls getPermission, which stores the list in CommonApp and then runs setFragments to build one
 * WorkOrderStateFra per allowed tab title. An RxBus event re-runs the request, but only while the
 * pager is still empty.
 */
package com.briverel.orderform.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.main.presenter.IWorkOrder
import com.briverel.orderform.main.presenter.WorkOrderPresenter
import com.briverel.orderform.ui.workstate.WorkOrderStateFra
import io.reactivex.functions.Consumer
import briverel.common.ui.application.CommonApp
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.NoScrollViewPager
import briverel.common.widget.viewpager.ViewPagerAdapter

class WorkOrderFra : BaseFragment<WorkOrderPresenter>(), IWorkOrder {

    private val tabTitles by lazy {
        BaseUtils.getStringArray(R.array.WorkOrderState)
    }

    override fun getPresenter(): WorkOrderPresenter {
        return WorkOrderPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_work_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        setUiLoadLayout()

        request()

        setRxBus()//通知刷新数据
    }

    override fun isUseHeader(): Boolean {
        return false
    }


    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 30, Consumer<Int> {
            // The request is retried only when the pager has no adapter or no pages, so a pager
            // that is already filled is never rebuilt by this event.
            if (view!!.findViewById<NoScrollViewPager>(R.id.mVpOrder).adapter == null || view!!.findViewById<NoScrollViewPager>(R.id.mVpOrder).adapter?.count == 0) request()
        })
    }

    override fun request() {
        mPresenter.getPermission()
    }

    override fun getPermission(list: MutableList<String>?) {
        CommonApp.initPermission(list)

        setFragments()
    }

    private fun setFragments() {
        val fragments = ArrayList<Fragment>()
        val title = ArrayList<String>()

        // "service.reserve" unlocks only the first title, and "service.management" unlocks every
        // other title; with four titles and only management, the tabs are titles 1 to 3.
        if (CommonApp.hasPermissionData("service.reserve"))
            title.add(tabTitles[0])

        if (CommonApp.hasPermissionData("service.management")) {
            tabTitles.forEachIndexed { index, s ->
                if (index != 0)
                    title.add(s)
            }
        }

        // With neither permission, the no-permission layout replaces the content and the pager is
        // left untouched.
        if (title.size == 0) {
            setUiLoadSelfLayout(R.layout.layout_no_permssion)
            return
        }

        title.forEachIndexed { index, _ ->
            val fragment = WorkOrderStateFra()

            val bundle = Bundle()
            // Each page learns which state it shows only through this "title" argument.
            bundle.putString("title", title[index])
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        val adapter = ViewPagerAdapter(childFragmentManager, fragments, title)
        view!!.findViewById<NoScrollViewPager>(R.id.mVpOrder).adapter = adapter
        // The limit equals the page count, so no page is destroyed while swiping.
        view!!.findViewById<NoScrollViewPager>(R.id.mVpOrder).offscreenPageLimit = fragments.size
        view!!.findViewById<LineMagicIndicator>(R.id.indicator).bind(view!!.findViewById<NoScrollViewPager>(R.id.mVpOrder), 15, R.dimen.sp_16)
    }
}
