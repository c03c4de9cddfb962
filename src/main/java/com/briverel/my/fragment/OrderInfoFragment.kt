/*
 * Shows the details of one order, named by the id argument, in a single list that is fed by two
 * adapters. Both adapters are created and attached in initView before the loading layout and the
 * requests, because the presenter callbacks write into them. The order info and the pressure test
 * detail are requested with the same id and come back through separate callbacks. The order info
 * can fill both adapters, while the pressure detail fills only the service adapter.
 */
package com.briverel.my.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.BaseFragment
import com.briverel.my.R
import com.briverel.my.adapter.OrderInfoAdapter
import com.briverel.my.adapter.OrderServiceAdapter
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView

import briverel.common.model.PressureTestDetailModel
import briverel.common.widget.recyclerview.SuperRecyclerView

class OrderInfoFragment : BaseFragment<OrderPresenter>(), IOrderView {

    private lateinit var mServiceAdapter: OrderServiceAdapter
    private lateinit var mInfoAdapter: OrderInfoAdapter

    /**
     * Order id from the arguments, or empty when it is absent. Both requests use it.
     */
    private val mId: String by lazy {
        arguments?.getString("id") ?: ""
    }

    override fun getPresenter(): OrderPresenter {
        return OrderPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        setUiLoadLayout()
        request()
    }

    /**
     * Sends both requests at once with the same id. Each result is handled in its own callback.
     */
    override fun request() {
        mPresenter.getOrderInfoData(mId)
        mPresenter.getPressureTestDetail(mId)
    }

    private fun initRecyclerView() {
        // The service adapter is registered before the info adapter, and then setAdapter() is
        // called with no rows. Both click callbacks are empty, so tapping a row does nothing.
        requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).run {
            mServiceAdapter = OrderServiceAdapter(mContext) { }
            addAdapter(mServiceAdapter)
            mInfoAdapter = OrderInfoAdapter(mContext) { }
            addAdapter(mInfoAdapter)
            setAdapter()
        }
    }

    override fun onOrderInfoData(result: OrderEntity?) {
        result?.let {
            // Service rows are filled only when statusIcon is neither "1" nor "9". Info rows are
            // filled for any non-null result.
            if (it.statusIcon != "1" && it.statusIcon != "9") {
                mServiceAdapter.notifyItem(it)
            }
            mInfoAdapter.notifyItem(it)
        }
    }

    /**
     * The pressure test detail always goes to the service adapter, whatever the order's
     * statusIcon.
     */
    override fun getPressureTestDetail(model: PressureTestDetailModel) {
        mServiceAdapter.notifyPressureInfo(model)
    }

    override fun onOrderData(result: List<OrderEntity>?) {

    }

    override fun onError() {
    }

    override fun onComplete() {
    }

    override fun onOrderCancelData(result: String?) {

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
