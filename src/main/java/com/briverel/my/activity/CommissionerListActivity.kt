/*
 * Lists the 服务专员 applications one page at a time and lets the reviewer pass or reject those still
 * under review. request() posts the list's current page and puts the answered page into the
 * adapter; a failed request marks the list's load as failed. examine() sends the chosen decision,
 * and on success resets the list to page 1 and requests again, so the changed status shows from
 * the top.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity

/**
 * 服务专员审核: the applications (app/commissioner/getList), newest first, a page at a time; 通过 or
 * 驳回 on one under review (app/commissioner/examine) loads the list again.
 */
class CommissionerListActivity : AbsActivity() {

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    /**
     * The adapter is built inline because its button listeners call this screen's examine().
     */
    private val mAdapter = object : BaseAdapter<CommissionerEntity>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_commissioner

        override fun bindData(holder: BaseViewHolder, position: Int, model: CommissionerEntity) {
            // Null name, mobile, area or time fields print as empty strings rather than "null".
            holder.getView<TextView>(R.id.vTvName).text = "${model.realname ?: ""}  ${model.mobile ?: ""}"
            holder.getView<TextView>(R.id.vTvState).text = model.statusName
            holder.getView<TextView>(R.id.vTvArea).text = "服务区域：${model.serviceArea ?: ""}"
            holder.getView<TextView>(R.id.vTvTime).text = "申请时间：${model.applyTime ?: ""}"
            // Both buttons get the same treatment: 通过 sends type 1 and 驳回 sends type 2.
            for ((id, type) in listOf(R.id.vPass to 1, R.id.vReject to 2)) {
                // The buttons show only while status is 1; every other status hides them.
                holder.getView<View>(id).visibility = if (model.status == 1) View.VISIBLE else View.GONE
                // The listener is set on every bind, so a recycled row always examines its current
                // model's id.
                holder.getView<View>(id).setOnClickListener { examine(model.id, type) }
            }
        }

        // Tapping a row does nothing; only the buttons act.
        override fun onItemClickListener(itemView: View?, pos: Int, model: CommissionerEntity?) {}
    }

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("服务专员审核")
        // The adapter is added first, and setAdapter then installs what has been added into the
        // list.
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
        vRecyclerView.setOnLoadMoreListener { request() }
        request()
    }

    override fun request() {
        postP("app/commissioner/getList", Params().put("current", vRecyclerView.page), object : ReqCallBack<List<CommissionerEntity>>() {
            override fun OnSuccess(list: List<CommissionerEntity>?) {
                vRecyclerView.showPage(mAdapter, list)
            }

            // super.onError keeps the base handling, and loadFailed then lets the list stop
            // waiting for its page.
            override fun onError(e: Throwable) {
                super.onError(e)
                vRecyclerView.loadFailed()
            }
        }.setIspaging())
    }

    /** type 1 passes the application, 2 rejects it. */
    private fun examine(id: String?, type: Int) {
        postP("app/commissioner/examine", Params().put("id", id).put("type", type), object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {
                ToastUtils.showToast(result)
                // The page goes back to 1 before the reload, so the list is refetched from the
                // first page instead of the next one.
                vRecyclerView.page = 1
                request()
            }
        })
    }
}
