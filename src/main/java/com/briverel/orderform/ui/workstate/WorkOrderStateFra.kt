/*
 * Lists one tab's work orders in a paged, pull-to-refresh list, asking the presenter for the page,
 * the status and the keyword from the host's Intent. Cancel and verify on a row open a dialog, and
 * its confirm shows the loading dialog and calls the presenter. operateSuc shows a prompt and
 * posts bus event 11, which each tab instance that has loaded answers by reloading page 1.
 */
package com.briverel.orderform.ui.workstate

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.WorkOrderStateAdapter
import com.briverel.orderform.model.WorkOrderModel
import com.briverel.orderform.ui.workstate.presenter.IWorkOrderState
import com.briverel.orderform.ui.workstate.presenter.WorkOrderStatePresenter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.fra_order_state.*
import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.prot.SuccessPopUtils

/**
 * One tab of the work orders: the tab's "title" picks its rows; "noSearch" 1 hides the search bar
 * (the search results screen).
 */
class WorkOrderStateFra : LazyFragment<WorkOrderStatePresenter>(), IWorkOrderState {

    private val title by lazy { arguments?.getString("title") ?: "" }
    private val noSearch by lazy { arguments?.getInt("noSearch", 0) ?: 0 }
    /**
     * A title missing from the array gives -1, and that -1 is sent as the status.
     */
    private val status by lazy { BaseUtils.getStringArray(R.array.WorkOrderState).indexOf(title) }
    private val keyword by lazy { mContext.intent.getStringExtra("keyword") ?: "" }
    private val mAdapter by lazy { WorkOrderStateAdapter(mContext, title) }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    override fun getLayoutId(): Int = R.layout.fra_order_state
    override fun getPresenter(): WorkOrderStatePresenter = WorkOrderStatePresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setVisible(mllyItem, if (noSearch == 1) -1 else 1)
        // The filter row is always hidden here.
        BaseUtils.setVisible(mllyFifter, -1)
        mLayoutSearch.setTitle("电话号码/工单号码/服务卡号")
        mLayoutSearch.RxClick {
            // The tab title goes as the ParamModel id, together with the bar's current hint.
            SearchAct.startAct(mContext, DBConfig.TYPE_WORK_ORDER, "", ParamModel().apply { id = title }, mLayoutSearch.getTitle())
        }
        mRvState.addAdapter(mAdapter)
        mAdapter.setOnCancel { id ->
            InputReasonDialog(mContext).setLeft("取消").setRight("取消订单").setRightListener {
                show()
                mPresenter.cancelOrder(id, it)
            }.show()
        }
        mAdapter.setOnVerify { model ->
            ExamineDialog(mContext).setRightListener {
                show()
                // An empty or null reason sends isAgree 1, while any text sends 2 with that text;
                // so "" gives 1 and "late" gives 2.
                mPresenter.orderExamine(model.id, if (it.isNullOrEmpty()) 1 else 2, it)
            }.show()
        }
        mRvState.setOnLoadMoreListener { request() }
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The refresh restarts at page 1, so getOrderList replaces the rows instead of
                // appending them.
                mRvState.setPage(1)
                request()
            }
        })
        setUiLoadLayout()
    }

    override fun lazyLoad() {
        // Event 11: an order was assigned, transferred, cancelled or examined somewhere.
        RxBus.instance().registerRxBus<Int>(this, 11) {
            mRvState.setPage(1)
            request()
        }
        request()
    }

    override fun request() {
        mPresenter.getOrderList(mRvState.getPage(), status, keyword)
    }

    override fun getOrderList(list: List<WorkOrderModel>?) {
        // The page is read when the answer arrives: page 1 replaces the adapter's rows, and any
        // later page is appended.
        if (mRvState.getPage() == 1) mRvState.setAdapter(mAdapter, list)
        else mRvState.setLoadMore(mAdapter, list)
    }

    override fun operateSuc() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext).setContent("操作成功!")
            .show(mRootView).dismissDelayed()
        // This also reloads the current tab through its own listener registered in lazyLoad.
        RxBus.instance().post(11, 1)
    }

    override fun onError() {
        // The ?. is needed because the synthetic view is null once the fragment's view is gone.
        mRvState?.loadFailed()
    }

    override fun onCompleted() {
        ply_refrsh?.refreshComplete()
    }
}
