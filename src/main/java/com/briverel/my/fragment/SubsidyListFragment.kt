/*
 * Shows one paged list of subsidies, chosen by the "type" and "examine" arguments: examine tabs
 * page through SubsidyPresenter's review list, the others through the user's own list, and the
 * answers fill the recycler view page by page. Pull to refresh and the bus codes both go through
 * reload, which goes back to page 1, while load-more asks for the recycler view's current page. A
 * row action of the user's list either opens another screen or asks the presenter to move the
 * subsidy. The answer to a move is posted on the bus, so every tab reloads, this one included.
 */
package com.briverel.my.fragment

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.activity.SubsidyAddActivity
import com.briverel.my.activity.SubsidyInfoActivity
import com.briverel.my.adapter.SubsidyAdapter
import com.briverel.my.adapter.SubsidyExamineAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.SuperRecyclerView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.jetbrains.anko.startActivity

/**
 * One tab of 补贴管理 (the user's subsidies of "type": 0 to apply, 1 in review, 2 rejected, 3
 * passed, 4 no subsidy; SubsidyAdapter) or, with "examine", of 补贴审核 (tag 1 to review, 2
 * reviewed; SubsidyExamineAdapter). Reloads when a subsidy is applied, withdrawn or reviewed.
 */
class SubsidyListFragment : LazyFragment<SubsidyPresenter>(), ISubsidyView {

    /**
     * Missing arguments fall back to type 0 and the user's own list.
     */
    private val mType by lazy { arguments?.getInt("type") ?: 0 }
    private val isExamine by lazy { arguments?.getBoolean("examine") ?: false }
    private val vRecyclerView get() = requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView)

    private val mAdapter by lazy {
        // An examine row opens the review detail with the row's id, whatever action it reports.
        // The adapter is built on first use in initView, so the arguments must be in place before
        // the view is created.
        if (isExamine) SubsidyExamineAdapter(mType) { _, it -> RouterHelper.buildSubsidyExamineInfo(mContext, it.id, 0) }
        else SubsidyAdapter(mType) { action, it -> onAction(action, it) }
    }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fragment_order

    override fun isUseHeader() = false

    override fun isUseStatus() = false

    override fun initView(savedInstanceState: Bundle?) {
        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
        vRecyclerView.setOnLoadMoreListener { request() }
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefresh).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) = reload()
        })
        // Each code reloads only while the view's lifecycle lives. Codes that arrive together make
        // a single reload, because of the reloading flag.
        for (code in intArrayOf(33, Codes.CODE_SUBSIDY_APPLY, Codes.CODE_SUBSIDY_CANCEL, Codes.CODE_SUBSIDY_EXAMINE)) RxBus.instance().registerRxBus(viewLifecycleOwner, code) { _: Any? -> reload() }
    }

    override fun lazyLoad() = request()

    /** Set while a reload is on its way, so the codes an action posts together (33 and 8193) reload once. */
    private var reloading = false

    private fun reload() {
        if (reloading) return
        reloading = true
        // Back to page 1 before asking, so the request fetches the first page again.
        vRecyclerView.page = 1
        request()
    }

    /**
     * The type goes to the presenter as text, so 2 becomes "2", together with the recycler view's
     * current page.
     */
    override fun request() {
        if (isExamine) mPresenter.getSubsidyExamineListData(mType.toString(), vRecyclerView.page)
        else mPresenter.getSubsidyData(mType.toString(), vRecyclerView.page)
    }

    /** The row's buttons as SubsidyAdapter labels them for each type. */
    private fun onAction(action: String, item: SubsidyEntity) {
        // Cases are tried in order. Type 1 with "apply" and type 2 with "cancel" both send "2" as
        // the second argument. A type 0 row with any other action opens the detail, passing ""
        // when orderId is null. Every other pair, such as type 3 with any action, opens the list
        // route with the type.
        when {
            mType == 0 && action == "apply" -> RouterHelper.buildApplySubsidyAdd(mContext, item.id)
            mType == 0 && action == "cancel" -> mPresenter.getSubsidyCancelData(item.id, "1")
            mType == 1 && action == "apply" || mType == 2 && action == "cancel" -> mPresenter.getSubsidyCancelData(item.id, "2")
            mType == 2 && action == "apply" -> mContext.startActivity<SubsidyAddActivity>(SubsidyInfoActivity.ID to item.id, SubsidyInfoActivity.TYPE to 2)
            mType == 4 && action == "apply" -> mPresenter.getSubsidyCancelCallbackData(item.id)
            mType == 0 -> RouterHelper.buildApplySubsidyDet(mContext, item.id, item.orderId ?: "")
            else -> RouterHelper.buildApplySubsidyList(mContext, item.id, mType)
        }
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
        vRecyclerView.showPage(mAdapter, result)
    }

    /** A subsidy moved to another tab: every page reloads, as after a cancel in its detail. */
    override fun onSubsidyCancelData(result: String?) {
        ToastUtils.showToast(result)
        // This fragment listens for the same code, so it reloads itself along with the other tabs.
        RxBus.instance().post(Codes.CODE_SUBSIDY_CANCEL, result)
    }

    override fun onError() {
        // The flag is cleared on error as well as on completion, so the next refresh or bus code
        // can reload again.
        reloading = false
        vRecyclerView.loadFailed()
    }

    override fun onComplete() {
        reloading = false
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefresh).refreshComplete()
    }

    override fun onSubsidyInfoData(result: SubsidyEntity?) {}

    override fun onSubsidyApplyData(result: String?) {}

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {}

    override fun onSubsidyExamineData(result: String?) {}

    override fun onSubsidyUpdateData(result: String?) {}

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {}
}
