/*
 * Shows a pageable list of AssignOrderModel candidates for one order and submits the chosen one.
 * startAct puts type, id, addr and time into intent extras. initView fills the header, address and
 * time texts and the list, then request() asks the presenter for candidates; the presenter's
 * callback either replaces or appends list data depending on the current page. A right header
 * click reads the adapter's selected index, shows loading and calls orderAssign, and assignSuc
 * then shows a prompt and posts two RxBus events.
 */
package com.briverel.orderform.ui.assignorder

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.AssignOrderAdapter
import com.briverel.orderform.model.AssignOrderModel
import com.briverel.orderform.ui.assignorder.presenter.AssignOrderPresenter
import com.briverel.orderform.ui.assignorder.presenter.IAssignOrder
import kotlinx.android.synthetic.main.act_assign_order.*
import briverel.common.widget.header.HeaderViewPager
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.recyclerview.SuperRecyclerView

class AssignOrderAct: BaseActivity<AssignOrderPresenter>(), IAssignOrder {

    /**
     * Defaults to 0 when the extra is absent; the presenter uses orderAssign for 0 and
     * orderNewAssign for any other value.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val id by lazy { intent.getStringExtra("id") }
    private val addr by lazy { intent.getStringExtra("addr") }
    private val time by lazy { intent.getStringExtra("time") }
    private val mAdapter by lazy { AssignOrderAdapter() }
    companion object {
        /**
         * Null id, addr or time become empty strings, so the extras are always present as strings.
         */
        fun startAct(ctx: AbsActivity, type: Int = 0, id: String?, addr: String?, time: String?) {
            val intent = Intent(ctx, AssignOrderAct::class.java)
            intent.putExtra("type",type)
            intent.putExtra("id", id ?: "")
            intent.putExtra("addr", addr ?: "")
            intent.putExtra("time", time ?: "")
            ctx.startActivity(intent)
        }
    }
    override fun getPresenter(): AssignOrderPresenter = AssignOrderPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.act_assign_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("派单", "确定")
        // The right action stays selected here, so the selection check happens in onTvRightClick
        // rather than by toggling this state.
        mHeaderLayout?.setTvRightSelected(true)
        // The lambda returns mRvAssign as the container whose scrolling the header pager tracks.
        findViewById<HeaderViewPager>(R.id.mVpRoot).setCurrentScrollableContainer {  mRvAssign}
        findViewById<TextView>(R.id.mTvAddr).setText(addr ?: "")
        findViewById<TextView>(R.id.mTvTime).setText(time ?: "")

        findViewById<SuperRecyclerView>(R.id.mRvAssign).apply {
            addAdapter(mAdapter)
            setAdapter()
        }

        setUiLoadLayout()
        request()
    }

    /**
     * Results come back through getServiceByOrgArea on success or onError on failure.
     */
    override fun request() {
        mPresenter.getServiceByOrgArea(id)
    }

    override fun getServiceByOrgArea(list: List<AssignOrderModel>?) {
        // Page 1 replaces the adapter data, and any later page is appended; for example, page 2
        // goes to setLoadMore.
        if (mRvAssign.page == 1)
            mRvAssign.setAdapter(mAdapter, list)
        else
            mRvAssign.setLoadMore(mAdapter, list)
    }

    override fun onError() {
        mRvAssign?.loadFailed()
    }

    override fun assignSuc(type: Int) {
        // The prompt is anchored to mRootView and closes itself through dismissDelayed.
        SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("订单派单成功!").show(mRootView).dismissDelayed(this)
        // Posts value 1 under codes 12 and then 11 on the shared RxBus.
        RxBus.instance().post(12, 1)
        RxBus.instance().post(11, 1)
    }

    /**
     * Both supertypes supply an implementation, so Kotlin requires naming one; this one uses
     * IAssignOrder's.
     */
    override fun OnFailed(code: Int) {
        super<IAssignOrder>.OnFailed(code)
    }

    override fun onCompleted() {
        super<IAssignOrder>.onCompleted()
    }

    override fun onTvRightClick() {
        // -1 means no row is selected, so a toast is shown and no request is sent.
        if (mAdapter.getSelected() == -1) {
            ToastUtils.showToast("请选择")
            return
        }

        // The selected index is read directly from the adapter's datas, and loading is shown
        // before the assign call.
        val model = mAdapter.datas[mAdapter.getSelected()]
        show()
        mPresenter.orderAssign(type, id, model)
    }
}
