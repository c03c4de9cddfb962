/*
 * Shows a paged list of orders for the signed-in user, filtered by the type and keyword taken from
 * the fragment arguments. Loading starts in lazyLoad, and each request sends the list's current
 * page to the presenter. onOrderData then replaces the rows when that page is 1 and appends them
 * otherwise. A pull-to-refresh and the three bus events set the page back to 1 before requesting,
 * while load-more requests whatever page the list already holds. Row actions either open other
 * screens or ask the presenter to cancel an order, first storing that order in mCurrOrder so
 * onOrderCancelData can remove its row.
 */
package com.briverel.my.fragment

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.widget.EditText

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.OrderAdapter
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import com.briverel.my.activity.CommentActivity
import com.briverel.my.activity.CommentAddActivity
import com.briverel.my.activity.OrderInfoActivity

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.model.InlineServiceModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * Implements IOrderView, so the presenter built in getPresenter reports list, cancel, error and
 * completion results back to this fragment.
 */
class OrderFragment : LazyFragment<OrderPresenter>(), IOrderView {

    private lateinit var mAdapter: OrderAdapter

    private val mId: String by lazy {
        arguments?.getString("id") ?: ""
    }

    /**
     * Order type from the arguments, or 0 when it is missing. It is sent to the presenter as a
     * string, and only type 0 passes a cancel result on through RxBusHelper.
     */
    private val mType: Int by lazy {
        arguments?.getInt("type", 0) ?: 0
    }

    private val mKeyword: String by lazy {
        arguments?.getString("keyword") ?: ""
    }

    /**
     * The order picked for cancelling. It is set before the cancel request so that
     * onOrderCancelData knows which row to drop.
     */
    var mCurrOrder: OrderEntity? = null

    /**
     * Shows the loading layout, then asks for the current page.
     */
    override fun lazyLoad() {
        setUiLoadLayout()
        request()
    }

    override fun getPresenter(): OrderPresenter {
        return OrderPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        // A pull sets the page to 1 before requesting, so onOrderData replaces the list instead of
        // appending to it.
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefresh).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page = 1
                request()
            }
        })
        initRxBus()
    }

    private fun initRxBus() {
        // Each of these bus codes reloads the list from page 1, as a pull does (page is the next
        // page to ask for, so the current one would only append); only while the list's view lives.
        RxBus.instance().registerRxBus(viewLifecycleOwner, Codes.CODE_ORDER_CANCEL) { _: Any? ->
            reload()
        }
        RxBus.instance().registerRxBus(viewLifecycleOwner, Codes.CODE_ORDER_COMMENT) { _: Any? ->
            reload()
        }
        RxBus.instance().registerRxBus(viewLifecycleOwner, Codes.CODE_ORDER_RESERVE) { _: Any? ->
            reload()
        }
    }

    private fun reload() {
        view?.findViewById<SuperRecyclerView>(R.id.vRecyclerView)?.page = 1
        request()
    }

    /**
     * Without a signed-in user the presenter is never called. Otherwise it gets the type as text,
     * the list's page and the keyword, and that page value later decides in onOrderData whether
     * the rows replace or append.
     */
    override fun request() {
        if (CommonApp.getUser() != null) {
            view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView)?.let {
                mPresenter.getOrderData(mType.toString(), view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).page, mKeyword)
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).run {
            // The adapter reports a status code and the row. Codes "1", "5", "7" and "8" run their
            // own action and return. Any other code falls through to open the order's detail
            // screen.
            mAdapter = OrderAdapter(mContext) { status, item ->
                when (status) {
                    "1" -> { //取消订单
                        val commonDialog = PromptDialog(context).setTitle("提示").setContent("是否取消该订单?").setLeft("再想想").setRight("取消订单")
                        // The cancel request goes out only from the dialog's right button.
                        // mCurrOrder is set first so that the result can remove this row.
                        commonDialog.setRightListener {
                            mCurrOrder = item
                            mPresenter.getOrderCancelData(item.id)
                        }.show()
                        return@OrderAdapter
                    }
                    "5" -> { //增补服务项
                        RouterHelper.buildAddService(mContext, 3, InlineServiceModel(item.id))
                        return@OrderAdapter
                    }
                    "7" -> { //发表评论
                        activity?.let { AnkoInternals.internalStartActivity(it, CommentAddActivity::class.java, arrayOf("id" to item.id)) }
                        return@OrderAdapter
                    }
                    "8" -> { //查看评论
                        activity?.let { AnkoInternals.internalStartActivity(it, CommentActivity::class.java, arrayOf("id" to item.id)) }
                        return@OrderAdapter
                    }
                }
                // Service type "3" is routed through RouterHelper. All other orders open
                // OrderInfoActivity with the id and with isComment converted to a string.
                if (item.orderServiceType == "3") {
                    RouterHelper.buildWaterproofDet(mContext, item.id, 3)//跳转防水详情
                } else {
                    activity?.let { AnkoInternals.internalStartActivity(it, OrderInfoActivity::class.java, arrayOf("id" to item.id, "is_comment" to item.isComment.toString())) }
                }
            }
            addAdapter(mAdapter)
            // Load-more requests the page the list holds at that moment. Any page other than 1 is
            // appended in onOrderData.
            setOnLoadMoreListener { request() }
        }
    }

    /**
     * 取消订单弹窗
     */
    private fun showReasonDialog(item: OrderEntity) {
        // Confirm requests the cancel only when the trimmed reason passes StringUtils.isValue. The
        // dialog closes in either case, so an empty reason only dismisses it.
        NiceDialog.init().setLayoutId(R.layout.dialog_reason_stop)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vReason = holder.getView<EditText>(R.id.vReason)
                        holder.setOnClickListener(R.id.vConfirm) {
                            if (StringUtils.isValue(vReason.text.toString().trim())) {
                                mCurrOrder = item
                                mPresenter.getOrderCancelData(item.id)
                            }
                            dialog.dismiss()
                        }
                        holder.setOnClickListener(R.id.vCancel) { dialog.dismiss() }
                    }
                })
                .setDimAmount(0.3f).setShowBottom(false).show(mContext.supportFragmentManager)
    }

    /**
     * A null result leaves the list unchanged. On page 1 the rows go in through setAdapter, and on
     * later pages they go through setLoadMore.
     */
    override fun onOrderData(result: List<OrderEntity>?) {
        result?.let {
            if (view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).page == 1) {
                view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mAdapter, it)
            } else {
                view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setLoadMore(mAdapter, it)
            }
        }
    }

    /**
     * Removes the stored order's row from the adapter. Only the type-0 list passes the result on
     * through sendOrderCancel.
     */
    override fun onOrderCancelData(result: String?) {
        mCurrOrder?.let {
            mAdapter.notifyRemove(it)
        }
        if (mType == 0) {
            RxBusHelper.sendOrderCancel(result)
        }
    }

    /**
     * Marks the list's load as failed. Ending the refresh state is left to onComplete.
     */
    override fun onError() {
        view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView)?.loadFailed()
    }

    override fun onComplete() {
        view!!.findViewById<PtrHTFrameLayout>(R.id.vRefresh)?.refreshComplete()
    }

    override fun onOrderInfoData(result: OrderEntity?) {

    }

    override fun onProcessData(result: List<OrderProcessEntity>?) {

    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }
}
