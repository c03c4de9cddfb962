/*
 * Shows one order status as a paged list that loads lazily, and lets the user accept orders, set
 * service times, check in and filter or search. Requests go through the presenter with the current
 * page, status, tags and keyword. Results return through getOrderlist, onError and onCompleted:
 * page 1 replaces the rows and later pages append. Adapter buttons call show() and then a
 * presenter action. Success posts an event on bus channel 14, and the listener in setRxBus either
 * reloads from page 1 at once or sets isUpDate so that onResume reloads.
 */
package com.briverel.orderform.ui.orderstate

import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.OrderStateAdapter
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter
import com.briverel.orderform.widget.FilterPopWindow
import briverel.common.widget.common.TimeNewDialog

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fra_order_state.*

import briverel.common.helper.db.DBConfig
import briverel.common.model.ParamModel
import briverel.common.sqlite.pipe.PipeUtils
import briverel.common.ui.activity.SearchAct
import briverel.common.ui.application.CommonApp
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderStateFra :
    LazyFragment<OrderStatePresenter>(),
    IOrderState {

    /**
     * The "state" argument plus one, so a missing bundle or key gives 1, and state 3 gives 4,
     * which shows the filter bar in initView.
     */
    private val status by lazy { (if (arguments != null) arguments!!.getInt("state", 0) else 0) + 1 }

    /**
     * A value of 1 hides mllyItem, which also anchors the filter popup.
     */
    private val noSearch by lazy { arguments?.getInt("noSearch", 0) ?: 0 }

    private val mOrderStateAdapter by lazy { OrderStateAdapter(mContext, status) }

    /**
     * Read from the host activity's intent and sent with every list request; it is empty when the
     * extra is absent.
     */
    private val keyword by lazy { mContext.getIntent().getStringExtra("keyword") ?: "" }

    private val mDialogTime by lazy { TimeNewDialog(mContext) }

    /**
     * Set only by the bus listener for values 1 and 10, and cleared by onResume after its reload.
     */
    private var isUpDate = false

    /**
     * Filter value sent with every request; it starts at "0" and is replaced by the popup choice
     * minus one.
     */
    private var tags = "0"

    private val mPopFifter by lazy { FilterPopWindow(mContext) }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun lazyLoad() {
        // The listener is registered before the first request.
        setRxBus()
        request()
    }

    private fun setLead() {
        if (status == 2) {
            when (CommonApp.user?.roleType) {
                1, 2, 3 -> {

                }
            }
        }
    }

    override fun getPresenter(): OrderStatePresenter {
        return OrderStatePresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_order_state
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (noSearch == 1) {
            BaseUtils.setVisible(mllyItem, -1)
        } else {
            BaseUtils.setVisible(mllyItem, 1)
        }

        // This title is also passed to SearchAct when the search bar is tapped.
        if (status == 1) {
            mLayoutSearch.setTitle("电话号码/工单号码查询")
        } else {
            mLayoutSearch.setTitle("电话号码/工单号码/服务卡号")
        }

        if (status == 4) {
            BaseUtils.setVisible(mllyFifter, 1)
        } else {
            BaseUtils.setVisible(mllyFifter, -1)
        }

        mRvState.addAdapter(mOrderStateAdapter)
        mOrderStateAdapter.setOnReceipt {
            show()
            mPresenter.receiveOrder(it.id ?: "")
        }
        // One dialog is shared with setOption, and setValue replaces its callback on each tap, so
        // the time goes to the order tapped last.
        mOrderStateAdapter.setServiceTime {
            val id = it.id ?: ""
            mDialogTime.setValue { time ->
                show()
                mPresenter.orderServiceTime(id, time)
            }
            mDialogTime.show()
        }
        mRvState.setOnLoadMoreListener { request() }
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 makes getOrderlist replace the rows instead of appending
                // them.
                mRvState.setPage(1)
                request()
            }
        })

        mllyFifter.RxClick { i -> onClick(i) }
        mLayoutSearch.RxClick { i -> onClick(i) }

        setUiLoadLayout()
        setWaterproof()
    }

    private fun setWaterproof() {
        // Option clicks from the nested waterproof adapter arrive here with a type code and the
        // order.
        mOrderStateAdapter.mOrderWaterproofAdapter.setOptionClick { type, model ->
            setOption(type, model)
        }
    }

    private fun setOption(type: Int, model: OrderModel) {
        when (type) {
            1 -> {
                show()
                mPresenter.receiveWaterproofOrder(model.id)
            }
            2, 3 -> {
                mDialogTime.setValue {
                    // Type 2 sends 0 and type 3 sends 1 to checkServiceTime.
                    val newType = if (type == 2) 0 else 1
                    show()
                    mPresenter.checkServiceTime(model.id, it, newType)
                }
                mDialogTime.show()
            }
            4 -> {
                PromptDialog(mContext)
                        .setContent("是否确认签到，并开始服务")
                        .setRight("确认签到").setLeft("取消").setRightListener {
                            show()
                            mPresenter?.signIn(model.id)
                        }.show()
            }
        }
    }

    override fun request() {
        mPresenter.getOrderList(mRvState.getPage(), status, tags, keyword)
    }

    override fun getOrderlist(list: List<OrderModel>?) {
        if (list != null && list.isNotEmpty()) {
            setLead()
        }
        // For status 2, rows are filled only after the PipeUtils query returns, so each flag comes
        // from the stored map keyed by order id: an id that is missing, or has a null value, gets
        // -1. If the map is empty, flags are left unchanged.
        if (status == 2) {
            PipeUtils.queryAll { data ->
                if (data.isNotEmpty()) {
                    list?.forEach {
                        val flag: String = it.id ?: ""
                        val isRead = data[flag]
                        if (data.keys.contains(it.id)) {
                            it.flag = isRead ?: -1
                        } else {
                            it.flag = -1
                        }
                    }
                }
                // Page 1 replaces the adapter data, and any later page appends to it.
                if (mRvState.getPage() == 1) {
                    mRvState.setAdapter(mOrderStateAdapter, list)
                } else {
                    mRvState.setLoadMore(mOrderStateAdapter, list)
                }
            }
        } else {
            if (mRvState.getPage() == 1) {
                mRvState.setAdapter(mOrderStateAdapter, list)
            } else {
                mRvState.setLoadMore(mOrderStateAdapter, list)
            }
        }
    }

    override fun onError() {
        mRvState?.loadFailed()
    }

    override fun onCompleted() {
        ply_refrsh?.refreshComplete()
    }

    private fun onClick(i: Int) {
        if (i == R.id.mllyFifter) {
            mPopFifter.setSelectedValue { i ->
                show()
                mRvState.setPage(1)
                // For example, a popup value of "3" becomes tags "2", and the list restarts at
                // page 1.
                tags = (i.toInt() - 1).toString()
                request()
            }
            mPopFifter.showAsViewDown(mllyItem)
        } else if (i == R.id.mLayoutSearch) {
            val param = ParamModel()
            // Subtracting one gives back the original "state" argument, so status 4 is sent as
            // type 3.
            param.type = status - 1
            SearchAct.startAct(
                mContext, DBConfig.TYPE_MYORDERFORM,
                "", param, mLayoutSearch.getTitle()
            )
        }
    }

    private fun setRxBus() {
        // Values other than 1 and 10 reload from page 1 at once, while 1 and 10 wait for the next
        // onResume.
        RxBus.instance().registerRxBus<Int>(this,
            14
        ) { i ->
            if (i != 1 && i != 10) {
                mRvState.setPage(1)
                request()
            } else {
                isUpDate = true
            }
        }
    }

    /**
     * 收到更新通知后,返回时刷新
     */
    override fun onResume() {
        super.onResume()
        if (isUpDate) {
            mRvState.setPage(1)
            request()
            // Clearing the flag makes each deferred notification cause only one reload.
            isUpDate = false
        }
    }

    override fun receiveOrder() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext).setContent("接单成功!")
            .show(mRootView).dismissDelayed()
        // Posting 0 reaches this fragment's own listener, which reloads from page 1 because 0 is
        // neither 1 nor 10.
        RxBus.instance().post(14, 0)
    }

    override fun signInSuccess() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext).setContent("签到成功!")
            .show(mRootView).dismissDelayed()
        // Same as after accepting an order: the posted 0 triggers an immediate reload from page 1.
        RxBus.instance().post(14, 0)
    }
}
