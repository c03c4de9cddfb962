/*
 * Subclasses supply the title, the endpoint path and the search type. The activity posts the
 * keyword and the page to that path, and the recycler view feeds the results into one shared
 * adapter. The keyword is read once from the intent and drives both the header title and every
 * request, so a search opens a new instance of the subclass rather than filtering this list. The
 * first load and each load-more go through the same request method.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import com.briverel.my.entity.PersonEntity

/**
 * A people list of the "me" tab: the rows of [path] (name and mobile, remark, time) for the
 * "keyword" it was handed, a page at a time; 搜索 opens the search of [searchType], whose keyword
 * opens the list again (RouterHelper.buildSearch).
 */
abstract class MeListAct(private val title: String, private val path: String, private val searchType: Int) : AbsActivity() {

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    /**
     * An absent extra becomes the empty string. The list is then requested with an empty keyword
     * and the header shows the plain title.
     */
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }

    /**
     * Reuses the subsidy-log row layout: the content line shows name and mobile separated by two
     * spaces, and the operator line shows the remark. Rows do nothing on tap.
     */
    private val mAdapter = object : BaseAdapter<PersonEntity>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_subsidy_process

        override fun bindData(holder: BaseViewHolder, position: Int, model: PersonEntity) {
            holder.getView<TextView>(R.id.vTvContent).text = "${model.name ?: ""}  ${model.mobile ?: ""}"
            holder.getView<TextView>(R.id.vTvOperator).text = model.remark
            holder.getView<TextView>(R.id.vTvTime).text = model.createTime
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: PersonEntity?) {}
    }

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        // For example, title 我的跟班 with keyword 138 shows 我的跟班：138, and with no keyword it shows
        // just 我的跟班.
        mHeaderLayout.setIvTitleTv(if (keyword.isEmpty()) title else "$title：$keyword", "搜索")
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
        vRecyclerView.setOnLoadMoreListener { request() }
        request()
    }

    override fun onTvRightClick() = SearchActivity.startSearchActivity(this, searchType, keyword, "请输入姓名或手机号")

    override fun request() {
        // The page number is taken from the recycler view at the moment of the call, and
        // setIspaging marks the callback as paged. A success hands the rows to showPage with the
        // adapter, and an error tells the list its load failed.
        postP(path, Params().put("keyword", keyword).put("current", vRecyclerView.page), object : ReqCallBack<List<PersonEntity>>() {
            override fun OnSuccess(list: List<PersonEntity>?) {
                vRecyclerView.showPage(mAdapter, list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                vRecyclerView.loadFailed()
            }
        }.setIspaging())
    }
}
