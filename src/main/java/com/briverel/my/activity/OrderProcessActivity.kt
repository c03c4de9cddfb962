/*
 * Asks OrderPresenter for the log of the order named in the intent and shows the returned entries
 * in a plain list. Of the IOrderView callbacks, only onProcessData does anything on this screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * 订单记录 (/me/process): what happened to the order "id" and when, oldest first; "type" 0 is a
 * reservation's log, 1 an order's.
 */
class OrderProcessActivity : BaseActivity<OrderPresenter>(), IOrderView {

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    /**
     * Each row shows the entry text and its time and has no tap action.
     */
    private val mAdapter = object : BaseAdapter<OrderProcessEntity>(false) {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_order_process

        override fun bindData(holder: BaseViewHolder, position: Int, model: OrderProcessEntity) {
            holder.getView<TextView>(R.id.vTvContent).text = model.content
            holder.getView<TextView>(R.id.vTvTime).text = model.createTime
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: OrderProcessEntity?) {
        }
    }

    override fun getPresenter(): OrderPresenter = OrderPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单记录")
        // A missing type extra defaults to 1, the order log, and a missing id is passed on as
        // null.
        mPresenter?.getOrderProcessData(intent.getStringExtra("id"), intent.getIntExtra("type", 1))
    }

    /**
     * Hands the adapter and the rows to the recycler view together on each result.
     */
    override fun onProcessData(result: List<OrderProcessEntity>?) = vRecyclerView.setAdapter(mAdapter, result)

    /**
     * The remaining callbacks belong to the shared order view interface and are left empty here.
     */
    override fun onOrderData(result: List<OrderEntity>?) {}

    override fun onOrderCancelData(result: String?) {}

    override fun onError() {}

    override fun onComplete() {}

    override fun onOrderInfoData(result: OrderEntity?) {}
}
