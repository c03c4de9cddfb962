/*
 * Shows one work order's details, identified by the "id" intent extra, and offers the actions
 * allowed for its status. initView wires the clicks, asks the presenter for the order and
 * registers an RxBus listener. The presenter answers through getInfo, which stores the model in
 * curModel. getInfo then uses statusIcon to set the header cancel text, the status tag, the action
 * button label, the pager tabs and whether the change entry is visible. onClick picks the action
 * from that label, so getInfo must run before those actions can work; each action either calls the
 * presenter or opens another activity.
 */
package com.briverel.orderform.ui.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.model.OrderTransferParamModel
import com.briverel.orderform.ui.assignorder.AssignOrderAct
import com.briverel.orderform.ui.detail.presenter.IWorkOrderDetail
import com.briverel.orderform.ui.detail.presenter.WorkOrderDetailPresenter
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.ordertransfer.OrderTransferAct
import com.briverel.orderform.ui.situation.TestSituationFra
import kotlinx.android.synthetic.main.act_workorder_detail.*
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.application.CommonApp
import briverel.common.ui.fragment.CommentFragment
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 工单详情
 */
class WorkOrderDetailAct : BaseActivity<WorkOrderDetailPresenter>(), IWorkOrderDetail {

    companion object {

        /**
         * A null id is stored as "", so the lazy id read never gets null from a launch made here.
         */
        fun startAct(ctx: AbsActivity, id: String?) {

            val intent = Intent(ctx, WorkOrderDetailAct::class.java)
            intent.putExtra("id", id ?: "")
            ctx.startActivity(intent)

        }
    }

    /**
     * Read once, on first use, and "" when the extra is missing. Presenter calls and the assign
     * screens use this value, while the record and transfer actions use curModel.id.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Stays null until getInfo is called, and the actions that need it do nothing until then.
     */
    private var curModel: OrderInfoModel? = null

    override fun getPresenter(): WorkOrderDetailPresenter {
        return WorkOrderDetailPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_workorder_detail
    }

    override fun initView(savedInstanceState: Bundle?) {

        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()

        GlideHelper.instance().loadScale(mIvBg, R.drawable.orderform_bg, -1)

        // All three views go through one onClick that branches on the clicked view's id.
        RxClick(mTvStatusBtn) { onClick(it) }
        RxClick(mllyChange) { onClick(it) }
        RxClick(mllyRecord) { onClick(it) }

        setUiLoadLayout()
        // Only starts the load; the result comes back later through getInfo(model).
        request()
        setRxBus()

    }

    private fun onClick(curid: Int) {

        when (curid) {

            R.id.mllyRecord -> {

                // Uses the loaded model's id rather than the intent id, so a click before loading
                // passes "".
                val id = curModel?.id ?: ""
                RouterHelper.buildProcess(this@WorkOrderDetailAct, id)

            }

            R.id.mTvStatusBtn -> {

                // Branches on the label that getInfo wrote, so these strings must match the ones
                // set there exactly. For statuses 5 to 7 the row is hidden and the old label is
                // left unchanged.
                when (mTvStatusBtn.text.toString()) {

                    "审核" -> {
                        // Without the permission a toast is shown and onClick returns before any
                        // dialog opens; each action below checks its own permission key in the
                        // same way.
                        if (!CommonApp.hasPermissionData("service.management.examine")) {
                            ToastUtils.showToast("暂无权限")
                            return
                        }
                        ExamineDialog(this@WorkOrderDetailAct)
                                .setRightListener {
                                    // A null or empty input gives status 1 and any text gives
                                    // status 2. For example, confirming with a blank field calls
                                    // orderExamine(id, 1, it).
                                    val status = if (it.isNullOrEmpty()) 1 else 2
                                    show()
                                    mPresenter.orderExamine(id, status, it)
                                }
                                .show()
                    }
                    "派单" -> {
                        if (!CommonApp.hasPermissionData("service.management.assign")) {
                            ToastUtils.showToast("暂无权限")
                            return
                        }
                        // Passes 0 here and 1 for "重新派单" below. Both pass the loaded model's
                        // serviceArea and orderServiceTime, and nothing happens while curModel is
                        // null.
                        curModel?.let { AssignOrderAct.startAct(this, 0, id, it.serviceArea, it.orderServiceTime) }
                    }
                    "重新派单" -> {
                        if (!CommonApp.hasPermissionData("service.management.newAssign")) {
                            ToastUtils.showToast("暂无权限")
                            return
                        }
                        curModel?.let { AssignOrderAct.startAct(this, 1, id, it.serviceArea, it.orderServiceTime) }
                    }

                }

            }

            R.id.mllyChange -> {
                curModel?.let {
                    // Copies the customer address fields, service area, service time and orgId
                    // from the loaded model into the transfer parameters.
                    val parmodel = OrderTransferParamModel()
                    parmodel.customerProvinceText = it.customerProvinceText
                    parmodel.customerCityText = it.customerCityText
                    parmodel.customerArea = it.customerArea
                    parmodel.customerAreaText = it.customerAreaText
                    parmodel.serviceArea = it.serviceArea
                    parmodel.customerAddr = it.customerAddr
                    parmodel.orderServiceTime = it.orderServiceTime
                    parmodel.orgId = it.orgId

                    OrderTransferAct.startAct(this, it.id, parmodel)
                }
            }

        }

    }

    override fun request() {
        mPresenter.getInfo(id)
    }

    override fun getInfo(model: OrderInfoModel?) {

        curModel = model
        mTvStatus.text = model?.statusIconName
        // Set back to 1 on every load, because only statuses 5 to 7 pass -1 further down and a
        // later reload must undo that.
        BaseUtils.setVisible(mllyBtn, 1)
        // isLeak 为 1 时显示 mllyLs 标记
        if (model?.isLeak == 1){
            BaseUtils.setVisible(mllyLs, 1)
        }else{
            BaseUtils.setVisible(mllyLs, -1)
        }

        // 线下订单标记
        if (model?.offlineFlag == 1){
            BaseUtils.setVisible(offlineFlag, 1)
        }else{
            BaseUtils.setVisible(offlineFlag, -1)
        }
        // A null model, or a status outside 1 to 7, matches no branch and leaves the tag, label
        // and cancel text as they were. Only statuses 1 to 3 set the header cancel text.
        when (model?.statusIcon) {
            1 -> {//待派单
                mHeaderLayout?.setTvCancel("取消订单")
                mIvTag.setImageResource(R.drawable.status_dpd)
                mTvStatusBtn.text = "派单"
            }
            2 -> {//重新派单
                mHeaderLayout?.setTvCancel("取消订单")
                mIvTag.setImageResource(R.drawable.status_dpd)
                mTvStatusBtn.text = "重新派单"
            }
            3 -> {//服务中
                mHeaderLayout?.setTvCancel("取消订单")
                mIvTag.setImageResource(R.drawable.status_service)
                mTvStatusBtn.text = "重新派单"
            }
            4->{//审核中
                mIvTag.setImageResource(R.drawable.status_shz)
                mTvStatusBtn.text = "审核"
            }
            5, 6,7 -> {
                mIvTag.setImageResource(R.drawable.status_yjs)
                BaseUtils.setVisible(mllyBtn, -1)
            }
        }

        // 待派单 和 重新派单 是没有 Tab 选项卡的
        if (model?.statusIcon == 1 || model?.statusIcon == 2) {

            // Statuses 1 and 2 get a single order-info page and the indicator gets -1.
            BaseUtils.setVisible(mllyIndicator, -1)
            val adapter = ViewPagerAdapter(supportFragmentManager,
                    mutableListOf<Fragment>(OrderInfoFra()), null)
            mVpDetail?.adapter = adapter

        } else if (model?.statusIcon == 5 || model?.statusIcon == 6 || model?.statusIcon == 7) {
            // Within statuses 5 to 7, statusDetail 2 gets the same single-page layout as statuses
            // 1 and 2.
            if (model?.statusDetail == 2) {
                BaseUtils.setVisible(mllyIndicator, -1)
                val adapter = ViewPagerAdapter(supportFragmentManager,
                        mutableListOf<Fragment>(OrderInfoFra()), null)
                mVpDetail?.adapter = adapter
            } else {
                BaseUtils.setVisible(mllyIndicator, 1)
                val list = mutableListOf<Fragment>(TestSituationFra(), InfoEntryFra(), OrderInfoFra())
                // Status 7 adds a fourth page, a CommentFragment that receives the order's id and
                // is_comment as arguments. The titles list must follow the same order as the
                // fragment list.
                if (model?.statusIcon == 7) {
                    val titles = mutableListOf("试压情况", "信息录入", "订单信息", "评价详情")
                    val fragment = CommentFragment()
                    val bundle = Bundle()
                    bundle.putString("id", model?.id ?: "")
                    bundle.putString("is_comment", model?.isComment ?: "")
                    fragment.arguments = bundle
                    list.add(fragment)
                    val adapter = ViewPagerAdapter(supportFragmentManager, list, titles)
                    mVpDetail?.adapter = adapter
                    // A limit equal to the page count keeps every page retained while the user
                    // switches tabs.
                    mVpDetail.offscreenPageLimit = list.size
                    // Passes 12 here, while both three-tab layouts pass 20.
                    indicator.bind(mVpDetail, 12, R.dimen.sp_14)
                } else {
                    val titles = mutableListOf("试压情况", "信息录入", "订单信息")
                    val adapter = ViewPagerAdapter(supportFragmentManager, list, titles)
                    mVpDetail?.adapter = adapter
                    mVpDetail.offscreenPageLimit = list.size
                    indicator.bind(mVpDetail, 20, R.dimen.sp_14)
                }
            }
        } else {
            // Reached by statuses 3 and 4, and also by a null model or any unmatched status.
            BaseUtils.setVisible(mllyIndicator, 1)
            val fragments = mutableListOf<Fragment>(TestSituationFra(), InfoEntryFra(), OrderInfoFra())
            val titles = mutableListOf("试压情况", "信息录入", "订单信息")
            val adapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
            mVpDetail?.adapter = adapter
            mVpDetail.offscreenPageLimit = fragments.size
            indicator.bind(mVpDetail, 20, R.dimen.sp_14)
        }

        // 待派单 和 重新派单 可以变更
        if (model?.statusIcon == 1 || model?.statusIcon == 2) {
            // Only statuses 1 and 2 get 1 here; a null model gets -1.
            BaseUtils.setVisible(mllyChange, 1)
        } else {
            BaseUtils.setVisible(mllyChange, -1)
        }

    }

    /**
     * 取消订单触发
     */
    override fun onTvCancelClick() {

        // Without the cancel permission a toast is shown and no dialog opens.
        if (!CommonApp.hasPermissionData("service.management.cancel")) {
            ToastUtils.showToast("暂无权限")
            return
        }

        InputReasonDialog(this)
                .setLeft("取消")
                .setRight("取消订单")
                .setRightListener {
                    // The typed reason is sent with the intent id, and show() from the base class
                    // runs before the request.
                    show()
                    mPresenter.cancelOrderForm(id, it)
                }.show()
    }

    private fun setRxBus() {

        // Bus code 12 closes this screen, and the Int payload is ignored.
        RxBus.instance().registerRxBus(this, 12) { _: Int ->

            finish()

        }
    }

    override fun orderExamineSuc() {

        SuccessPopUtils.getInstance()
                .createSuccessPrompt(this)
                .setContent("操作成功!")
                .show(mRootView)
                .dismissDelayed(this)

        // After the prompt, code 11 is posted with payload 1. This screen neither reloads nor
        // finishes here.
        RxBus.instance().post(11, 1)

    }

}
