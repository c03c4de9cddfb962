/*
 * Lists the common questions page by page through CommonQuestionPt, acting as its
 * ICommonQuestionView. initView sets up the list and load-more, then asks for the first page. The
 * presenter hands pages back through getQList and failures through onError, which marks the list's
 * load as failed. Tapping a row opens QuestionDetAct with that question's id.
 */
package com.briverel.my.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.QuestionModel
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView
import briverel.common.widget.recyclerview.SuperRecyclerView
import org.jetbrains.anko.startActivity

/**
 * 常见问题: the questions (app/question/getList, type 1), page by page; a tap opens its answer
 * (QuestionDetAct).
 */
class CommonQuestionAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {
    companion object {
        /**
         * Anko's startActivity starts this screen from any Context without extras.
         */
        fun start(ctx: Context) = ctx.startActivity<CommonQuestionAct>()
    }

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    /**
     * The row layout is the shared customer-title row, reused here to show only the question text.
     */
    private val mAdapter = object : BaseAdapter<QuestionModel>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_customer_title

        override fun bindData(holder: BaseViewHolder, position: Int, model: QuestionModel) {
            holder.getView<TextView>(R.id.vTvTitle).text = model.question
        }

        // Only the id is passed on, and the answer screen works from that id.
        override fun onItemClickListener(itemView: View?, pos: Int, model: QuestionModel) {
            QuestionDetAct.start(this@CommonQuestionAct, model.id)
        }
    }

    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("常见问题")
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
        vRecyclerView.setOnLoadMoreListener { request() }
        request()
    }

    override fun request() {
        // The second argument is the question type, fixed at 1 here; the current page comes from
        // the list at each call, so load-more reuses this method.
        mPresenter?.getQuestionList(vRecyclerView.page, 1)
    }

    override fun getQList(list: List<QuestionModel>?) {
        vRecyclerView.showPage(mAdapter, list)
    }

    /**
     * A failed page marks the list's load as failed instead of leaving it waiting.
     */
    override fun onError() {
        vRecyclerView.loadFailed()
    }
}
