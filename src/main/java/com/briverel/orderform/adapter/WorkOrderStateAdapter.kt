/*
 * Binds a list of work orders to rows whose layout and behaviour depend on which of six tab titles
 * the adapter was built with. The title picks the bind method: the phone-order tab uses bindDataA
 * and the to-assign tab uses bindDataB. The remaining tabs use bindDataC, except completed-tab
 * rows with no order number, which get view type 100 and bindDataD. getItemViewType,
 * inflaterItemLayout and bindData must agree on that split, because the layout inflated for a type
 * has to contain the views its bind method looks up. Row buttons check a permission key first,
 * then either open another screen or pass the order to the cancel or verify callbacks the owner
 * registers.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.WorkOrderModel
import com.briverel.orderform.ui.assignorder.AssignOrderAct
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.InlineServiceModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.widget.textview.SuperTextView

/**
 * act serves as the launch context for new screens and, cast to AppCompatActivity, for dialing.
 * title must equal an entry of titles exactly; a title matching none of them gets the
 * work-order-state layout and bindDataC with none of its tab blocks applied.
 */
class WorkOrderStateAdapter(val act: AbsActivity, val title: String) : BaseAdapter<WorkOrderModel>() {

    override fun getItemViewType(position: Int): Int {
        // Only the completed tab splits its rows. For example, an order whose orderNum is null or
        // "" gets type 100, while one with a number keeps the base type.
        if (title == titles[5]) {//已完成的全部订单要看订单是不是新样式
            val orderNum = getDatas()[position].orderNum
            if (orderNum.isNullOrEmpty()) {
                return 100
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Type 100 can only arise on the completed tab, so the inner check matters only there. The
     * first two tabs use one layout whatever the type.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return if (title == titles[0]) {//电话下单
            R.layout.adapter_phone_order
        } else if (title == titles[1]) {//待指派
            R.layout.adapter_be_appointed
        } else {
            if (viewType == 100) {
                R.layout.adapter_end_phone
            } else {
                R.layout.adapter_work_order_state
            }
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        if (title == titles[0]) {//电话下单
            bindDataA(holder, position, model)
        } else if (title == titles[1]) {//待指派
            bindDataB(holder, position, model)
        } else {
            // Recomputes the type instead of reading it from the holder, so this relies on
            // getItemViewType giving the same answer as when the row was inflated.
            if (getItemViewType(position) == 100) {//已完成的新样式订单
                bindDataD(holder, position, model)
            } else {//已完成的旧样式样式订单/已分配/已上门/服务中/待回访
                bindDataC(holder, position, model)
            }
        }
    }

    /**
     * Fills a completed row that has no order number: phone, return remark and cancel reason,
     * showing "未填写" when a text is null or empty, plus a status icon chosen by statusIcon.
     */
    fun bindDataD(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvOrderPersonPhone = holder.getView<TextView>(R.id.mTvOrderPersonPhone)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        val mTvReason = holder.getView<TextView>(R.id.mTvReason)
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)
        //预约人电话号码
        mTvOrderPersonPhone.setText(model.orderPersonPhone ?: "")
        // Passes model.orderPersonPhone as it is, which may be null, while the label above falls
        // back to "".
        mTvOrderPersonPhone.setOnClickListener { PhoneUtils.call((act as AppCompatActivity),model.orderPersonPhone)   }

        //退单备注
        mTvRemark.setText(if (model.remark.isNullOrEmpty()) "未填写" else model.remark)
        //取消原因
        mTvReason.setText(if (model.orderCancelReson.isNullOrEmpty()) "未填写" else model.orderCancelReson)

        // The else branch passes -1, so passing 1 first on every bind keeps a reused row from
        // carrying that state over to an order with icon 5, 6 or 7.
        BaseUtils.setVisible(mIvTag, 1)
        when(model.statusIcon){
            5 ->{mIvTag.setImageResource(R.drawable.lszz)}
            6 ->{mIvTag.setImageResource(R.drawable.yzz)}
            7 ->{mIvTag.setImageResource(R.drawable.ywc)}
            else ->{ BaseUtils.setVisible(mIvTag, -1)}
        }

    }

    fun bindDataA(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvOrderPersonPhone = holder.getView<TextView>(R.id.mTvOrderPersonPhone)//预约人电话号码
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)//备注
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)//取消
        val mTvEdit = holder.getView<TextView>(R.id.mTvEdit)//编辑
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)//状态

        // Edit copies only id, phone and remark into a new InlineServiceModel and opens the
        // add-service route with mode 1.
        mTvEdit.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.reserve.detail")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            val inline = InlineServiceModel()
            inline.id = model.id
            inline.orderPersonPhone = model.orderPersonPhone
            inline.remark = model.remark
            RouterHelper.buildAddService(act, 1, inline)
        }
        //预约人电话号码
        mTvOrderPersonPhone.setText(model.orderPersonPhone ?: "")
        mTvOrderPersonPhone.setOnClickListener { PhoneUtils.call((act as AppCompatActivity),model.orderPersonPhone)   }

        //备注
        mTvRemark.setText(if (model.remark.isNullOrEmpty()) "未填写" else model.remark)

        //数据产生方式（1 电话导入 2.微信公众号 3.开服务）
        BaseUtils.setVisible(mIvTag, 1)
        // orderType 1 and 2 each pick a drawable. Any other value, including the 3 listed in the
        // comment above, takes the else branch.
        when (model.orderType) {
            1 -> mIvTag.setImageResource(R.drawable.dhyy)
            2 -> mIvTag.setImageResource(R.drawable.hfyy)
            else -> BaseUtils.setVisible(mIvTag, -1)
        }
        //取消
        mTvCancel.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.reserve.cancel")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            // The callback gets the id, or "" when it is null. Nothing happens if setOnCancel was
            // never called.
            oncancel?.invoke(model.id ?: "")
        }

    }

    /**
     * Set through setOnVerify and invoked only from the verify button in bindDataC. It stays null
     * until the owner registers it, and until then taps do nothing after the permission check.
     */
    private var onVerify: ((WorkOrderModel) -> Unit)? = null

    /**
     * Shared by the cancel buttons of bindDataA, bindDataB and bindDataC. Each call to setOnCancel
     * replaces the earlier function.
     */
    private var oncancel: ((String) -> Unit)? = null

    fun setOnCancel(oncancel: (String) -> Unit) {
        this.oncancel = oncancel
    }

    /**
     * 审核
     */
    fun setOnVerify(onVerify: (WorkOrderModel) -> Unit) {
        this.onVerify = onVerify
    }

    /**
     * Fills a row on the to-assign tab. The status icon is fixed, and the change and leak badges
     * follow isChange and isLeak, where only the value 1 counts.
     */
    fun bindDataB(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvName = holder.getView<TextView>(R.id.mTvName)//预约人姓名
        val mTvOrderPersonPhone = holder.getView<TextView>(R.id.mTvOrderPersonPhone)//预约人电话
        val mTvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)//预约服务时间
        val mTvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)//预约人地址
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)//取消
        val mTvReceipt = holder.getView<TextView>(R.id.mTvReceipt)//接单
        val mStvLs = holder.getView<SuperTextView>(R.id.mStvLs)//渗漏
        val mStvZ = holder.getView<SuperTextView>(R.id.mStvZ)//改
        val mTvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)//服务名称
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)//状态

        mIvTag.setImageResource(R.drawable.order_dzp)
        //服务名称
        mTvOrderServiceTypeName.text = model.orderServiceTypeName ?: ""
        //预约人姓名
        mTvName.text = model.orderPerson ?: ""
        //预约人电话
        mTvOrderPersonPhone.text = model.orderPersonPhone ?: ""
        mTvOrderPersonPhone.setOnClickListener { PhoneUtils.call((act as AppCompatActivity),model.orderPersonPhone)   }


        //预约人地址
        mTvCustomerAddr.text = model.serviceAddr ?: ""
        //预约服务时间
        mTvOrderServiceTime.text = model.listTime ?: ""
        if (model.isChange == 1) {
            BaseUtils.setVisible(mStvZ, 1)
        } else {
            BaseUtils.setVisible(mStvZ, -1)
        }
        if (model.isLeak == 1) {
            BaseUtils.setVisible(mStvLs, 1)
        } else {
            BaseUtils.setVisible(mStvLs, -1)
        }
        //取消
        mTvCancel.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.management.cancel")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            oncancel?.invoke(model.id ?: "")
        }
        //接单
        mTvReceipt.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.management.assign")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            // Service type 3 goes to the waterproof assign route with mode 1. Every other value
            // opens AssignOrderAct with mode 0, passing along the area and listed time.
            if (model.orderServiceType != 3) {
                AssignOrderAct.startAct(act, 0, model.id, model.serviceArea, model.listTime)
            } else {
                RouterHelper.buildWaterproofAssignOrder(act, model.id, 1)
            }
        }

    }

    /**
     * Shared by the assigned, in-service, to-review and completed tabs. Common fields are filled
     * first, then a tab-specific block sets the icon, the time label and which action buttons are
     * made visible.
     */
    fun bindDataC(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvName = holder.getView<TextView>(R.id.mTvName)//服务人员名字
        val mTvCustomerPhone = holder.getView<TextView>(R.id.mTvCustomerPhone)//服务人员电话
        val mTvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)//服务时间
        val mTvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)//地址
        val mTvCustomerAddrTilte = holder.getView<TextView>(R.id.mTvCustomerAddrTilte)//地址标题
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)//取消
        val mTvReReceipt = holder.getView<TextView>(R.id.mTvReReceipt)//重新接单
        val mTvVerify = holder.getView<TextView>(R.id.mTvVerify)//审核
        val mTvScanDetail = holder.getView<TextView>(R.id.mTvScanDetail)//日志详情
        val mTimeTitle = holder.getView<TextView>(R.id.mTimeTitle)//服务时间
        val mTvNameTag = holder.getView<TextView>(R.id.mTvNameTag)//人员标签
        val mStvLs = holder.getView<SuperTextView>(R.id.mStvLs)//渗漏
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)//状态
        val mTvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)//服务名称
        val offlineFlagView = holder.getView<ShapeTextView>(R.id.offlineFlag)

        offlineFlagView.gone()

        // The offline flag shows only when offlineFlag is 1 and the tab is not the assigned tab.
        // For example, offlineFlag 1 on the in-service tab shows it, while the same order on the
        // assigned tab keeps it gone.
        if (model.offlineFlag==1&&title != titles[2]){
            offlineFlagView.visible()
        }else{
            offlineFlagView.gone()
        }


        //1、预计2、待分配 3、已分配 4、服务中 5、对内完 6、待回访  7、已完成
        mTvNameTag.text = "服务专员: "
        //取消
        mTvCancel.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.management.cancel")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            oncancel?.invoke(model.id ?: "")
        }
        //重新接单
        mTvReReceipt.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.management.newAssign")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            // Same split as the assign button in bindDataB, but it passes 1 to AssignOrderAct and
            // 2 to the waterproof route.
            if (model.orderServiceType != 3) {
                AssignOrderAct.startAct(act, 1, model.id, model.serviceArea, model.listTime)
            } else {
                RouterHelper.buildWaterproofAssignOrder(act, model.id, 2)
            }
        }
        //审核
        mTvVerify.setOnClickListener {
            if (!CommonApp.hasPermissionData("service.management.examine")) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            onVerify?.invoke(model)
        }
        //服务名称
        mTvOrderServiceTypeName.text = model.orderServiceTypeName ?: ""
        //渗漏
        if (model.isLeak == 1) {
            BaseUtils.setVisible(mStvLs, 1)
        } else {
            BaseUtils.setVisible(mStvLs, -1)
        }
        //服务专员
        mTvName.text = model.servicePersonName ?: ""
        //服务电话
        mTvCustomerPhone.text = model.servicePersonPhone ?: ""
        // Reads the number from the label at tap time, not from the model. On a completed row
        // without receiptTime, this dials the booking person's phone written there later in this
        // method.
        mTvCustomerPhone.setOnClickListener { PhoneUtils.call((act as AppCompatActivity),mTvCustomerPhone.text.toString())  }
        //服务时间
        mTvOrderServiceTime.text = model.listTime ?: ""
        //服务地址
        if (model.addrStatus != 1) {
            mTvCustomerAddr.text = model.customerAddr ?: ""
            mTvCustomerAddrTilte.text = "预约地址:"
        } else {
            mTvCustomerAddr.text = model.serviceAddr ?: ""
            mTvCustomerAddrTilte.text = "服务地址:"
        }


        BaseUtils.setVisible(mIvTag, 1)
        // The assigned and in-service tabs share one block and differ only in icon. The time label
        // depends on whether visitServiceTime is set, but the time shown is still listTime.
        val isSpecialStatus = title == titles[2] || title == titles[3]//已分配  服务中
        if (isSpecialStatus) {
            if (title == titles[2]) {
                mIvTag.setImageResource(R.drawable.order_djd)
            } else {
                mIvTag.setImageResource(R.drawable.order_fwz)
            }
            //有上门时间时显示上门时间标题
            if (!model.visitServiceTime.isNullOrEmpty()) {
                mTimeTitle.text = "上门时间: "
            } else {
                mTimeTitle.text = "预约时间: "
            }
            BaseUtils.setVisible(mTvCancel, 1)
            BaseUtils.setVisible(mTvReReceipt, 1)
        } else if (title == titles[4]) {//待审核
            mIvTag.setImageResource(R.drawable.order_dsh)
            mTimeTitle.text = "提交时间: "
            BaseUtils.setVisible(mTvVerify, 1)
        } else if (title == titles[5]) {//已完成
            // An empty receiptTime switches the name label and both person fields from the service
            // person to the booking person.
            if (model.receiptTime.isNullOrEmpty()) {
                mTvNameTag.text = "预约人: "
                mTvName.text = model.orderPerson
                mTvCustomerPhone.text = model.orderPersonPhone
            }
            mTimeTitle.text = "完成时间: "
            BaseUtils.setVisible(mTvScanDetail, 1)
            when (model.statusIcon) {
                5 -> mIvTag.setImageResource(R.drawable.lszz)
                6 -> mIvTag.setImageResource(R.drawable.yzz)
                7 -> mIvTag.setImageResource(R.drawable.ywc)
                else -> BaseUtils.setVisible(mIvTag, -1)
            }
        }

    }

    /**
     * Row taps do nothing on the phone-order tab. On the completed tab, a row without an order
     * number returns before the permission check, so no toast appears. Other rows open the detail
     * screen, or the waterproof detail route with mode 1 when orderServiceType is 3.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: WorkOrderModel) {
        if (title != titles[0]) {
            if (title==titles[5]){
                if (model.orderNum.isNullOrEmpty()){//新产生订单
                    return
                }
            }
            if (!CommonApp.hasPermissionData("service.management.detail")) {
                ToastUtils.showToast("暂无权限")
                return
            }
            if (model.orderServiceType != 3) {
                WorkOrderDetailAct.startAct(act, model.id)
            } else {
                RouterHelper.buildWaterproofDet(act, model.id, 1)
            }
        }
    }

    /**
     * Every branch in the adapter compares title with a fixed index here. Reordering entries
     * therefore changes which layout, bind method and click handling a tab gets. The array is
     * built on first access.
     */
    private val titles by lazy { arrayOf("电话下单", "待指派", "已分配", "服务中", "待审核", "已完成") }

}
