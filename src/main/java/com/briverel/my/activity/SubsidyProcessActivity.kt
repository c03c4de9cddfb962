/*
 * Asks SubsidyPresenter for the review log of the subsidy named in the intent. It shows each
 * entry's content, operator and time in a list. The adapter is attached to the recycler view
 * before the request, and each result is later handed over together with that adapter.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import briverel.common.widget.recyclerview.SuperRecyclerView

/** 审核记录: a subsidy's review log (app/moneySubsidyExamine/getReviewLog of extra "id"), a row an entry. */
class SubsidyProcessActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView {

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    private val mAdapter = object : BaseAdapter<SubsidyProcessEntity>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_subsidy_process

        override fun bindData(holder: BaseViewHolder, position: Int, model: SubsidyProcessEntity) {
            holder.getView<TextView>(R.id.vTvContent).text = model.content
            holder.getView<TextView>(R.id.vTvOperator).text = model.operator
            holder.getView<TextView>(R.id.vTvTime).text = model.createTime
        }

        // Rows have no tap action.
        override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyProcessEntity) {}
    }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("审核记录")
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
        // A missing id extra is passed on as null.
        mPresenter.getSubsidyProcessData(intent.getStringExtra("id"))
    }

    /**
     * Hands the adapter and the entries to the recycler view together, and a null result is passed
     * on as it is.
     */
    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) = vRecyclerView.setAdapter(mAdapter, result)
}
