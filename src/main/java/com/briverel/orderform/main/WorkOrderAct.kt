/*
 * Shows work-order tabs whose set depends on a permission list. initView sets up either the header
 * path or the search-bar path, then request() asks WorkOrderPresenter for permissions. Pages and
 * the adapter are built only when that list arrives in getPermission. Title 0 of the
 * WorkOrderState array needs service.reserve, and the remaining titles need service.management.
 * shownTitles keeps the filtered list so that a pager position can be mapped back to a title.
 */
package com.briverel.orderform.main

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.main.presenter.IWorkOrder
import com.briverel.orderform.main.presenter.WorkOrderPresenter
import com.briverel.orderform.ui.workstate.WorkOrderStateFra

import kotlinx.android.synthetic.main.fra_work_order.*

import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.ui.application.CommonApp
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 *   我的工单
 */
class WorkOrderAct : BaseActivity<WorkOrderPresenter>(), IWorkOrder {
    private val tabTitles by lazy { BaseUtils.getStringArray(R.array.WorkOrderState) }
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }
    /**
     * This id carries a tab title, not a number, and it is empty when absent.
     */
    private val statusTitle by lazy { intent.getParcelableExtra<ParamModel>("model")?.id ?: "" }
    /**
     * Read only on the no-keyword path, as a direct pager position.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * The titles of the tabs shown, which the user's permissions pick out of the full array.
     */
    private var shownTitles = mutableListOf<String>()
    override fun getPresenter(): WorkOrderPresenter = WorkOrderPresenter().attachView(this)
    override fun isUseHeader(): Boolean = false
    override fun getLayoutId(): Int = R.layout.fra_work_order

    override fun initView(savedInstanceState: Bundle?) {
        if (keyword.isEmpty()) {
            BaseUtils.setVisible(mHeaderLayout, 1)
            mIvSearch.RxClick {
                ParamModel().apply {
                    // Sends the title of the tab shown at the current position.
                    id = shownTitles.getOrElse(mVpOrder.currentItem) { tabTitles[0] }
                    SearchAct.startAct(this@WorkOrderAct, DBConfig.TYPE_WORK_ORDER, "", this, "电话号码/工单号码/服务卡号查询订单")
                }
            }
        } else BaseUtils.setVisible(mHeaderLayout, -1)
        setUiLoadLayout()

        // No pages exist yet, because the tab set waits for the permission result.
        request()
    }

    override fun request() {
        mPresenter.getPermission()
    }

    override fun getPermission(list: MutableList<String>?) {
        // The list is stored first so that the hasPermissionData checks below test this result.
        CommonApp.initPermission(list)
        val fras = arrayListOf<WorkOrderStateFra>()
        val tabString = mutableListOf<String>()
        // If only service.management is granted, position 0 holds title 1. If neither permission
        // is granted, no pages are built.
        if (CommonApp.hasPermissionData("service.reserve"))
            tabString.add(tabTitles[0])
        if (CommonApp.hasPermissionData("service.management")) {
            tabTitles.forEachIndexed { index, s ->
                if (index != 0) tabString += s
            }
        }

        tabString.forEach {
            WorkOrderStateFra().apply {
                arguments = Bundle().apply {
                    putString("title", it)
                    putInt("noSearch", 1)
                }
                fras += this
            }
        }
        // Replacing the reference lets the search click read the filtered titles.
        shownTitles = tabString
        mVpOrder.adapter = ViewPagerAdapter(supportFragmentManager, fras, tabString)
        // The limit tracks the number of permitted pages, so all of them stay alive.
        mVpOrder.offscreenPageLimit = fras.size
        indicator.bind(mVpOrder, 15, R.dimen.sp_16)
        if (keyword.isEmpty()) {
            mHeaderLayout?.setIvTitle("我的工单")
            mHeaderLayout?.hideline()
            BaseUtils.setVisible(mSearch, -1)
        } else {
            BaseUtils.setVisible(mSearch, 1)
            mSearch.setSearchKey(keyword)
        }
        if (keyword.isNotEmpty()) {
            // the pager (NoScrollViewPager) never turns by swiping, so only the hidden indicator had to go
            BaseUtils.setVisible(indicator, -1)
            // indexOf gives -1 when statusTitle is not among the shown titles, for example when it
            // was filtered out or the model was absent.
            mVpOrder.currentItem = tabString.indexOf(statusTitle)
        } else
            mVpOrder.currentItem = type
    }

}
