/*
 * Renders one row of an order list for the status tab given by `type`. Orders whose
 * `orderServiceType` is 3 are handed to a lazily built `OrderWaterproofAdapter` for layout,
 * binding and taps. `getItemViewType`, `inflaterItemLayout`, `bindData` and `onItemClickListener`
 * all route on that same service type, so they must stay in step. Other orders use
 * `adapter_order_other`: `bindData` fills contact, address and time fields, then picks the buttons
 * and tag image for the tab. The accept and service-time callbacks are stored by setters and
 * invoked from click listeners, so a tap does nothing until its setter has been called.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.cancelorder.CancelOrderAct
import com.briverel.orderform.ui.detail.OrderDetailAct
import com.briverel.orderform.ui.infoentry.InfoEntryEditAct

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.SuperTextView

/**
 * `type` is fixed for the adapter's lifetime and selects the tab branch in `bindData`. Per the
 * comments there, 1 is awaiting acceptance, 2 in service, 3 awaiting inspection and 4 completed.
 * Any other value leaves the tab-specific views in their defaults.
 */
class OrderStateAdapter(val act: AbsActivity, val type: Int) : BaseAdapter<OrderModel>() {
    private var OnReceipt: ((model: OrderModel) -> Unit)? = null
    private var onclick: ((pos: Int, model: OrderModel) -> Unit)? = null
    private var serviceTime: ((model: OrderModel) -> Unit)? = null

    /**
     * The delegate is built only on first use, from this adapter's activity and type plus the
     * argument 1. It works directly on this adapter's view holders.
     */
    val mOrderWaterproofAdapter: OrderWaterproofAdapter by lazy {
        OrderWaterproofAdapter(act, type, 1)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return when (viewType) {
            // View type 2 only comes from `getItemViewType`, so the delegate's layout is used only
            // for service type 3.
            2 -> mOrderWaterproofAdapter.inflaterItemLayout(viewType)
            else -> R.layout.adapter_order_other
        }
    }


    override fun getItemViewType(position: Int): Int {
        val model = datas[position]
        return when (model.orderServiceType) {
            // For example, `orderServiceType` 3 gives view type 2, while 1 or null falls back to
            // the base adapter's type.
            3 -> 2
            else -> super.getItemViewType(position)
        }
    }

    fun setOnReceipt(OnReceipt: (model: OrderModel) -> Unit) {
        this.OnReceipt = OnReceipt
    }

    fun setOptionClick(onclick: (pos: Int, model: OrderModel) -> Unit) {
        this.onclick = onclick
    }

    fun setServiceTime(serviceTime: (model: OrderModel) -> Unit) {
        this.serviceTime = serviceTime
    }

    /**
     * Holders are recycled, so each per-order listener is reassigned on every bind to capture the
     * current model.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderModel) {
        when (model.orderServiceType) {
            3 -> mOrderWaterproofAdapter.bindData(holder, position, model)
            else -> {
                val mTvName = holder.getView<TextView>(R.id.mTvName)//预约人
                val mTvOrderPersonPhone = holder.getView<TextView>(R.id.mTvOrderPersonPhone)//电话
                val mTvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)//时间
                val mTvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)//地址
                val mTvCustomerAddrTitle = holder.getView<TextView>(R.id.mTvCustomerAddrTitle)//地址标题
                val mTvTimeTitle = holder.getView<TextView>(R.id.mTvTimeTitle)
                val mIvTag = holder.getView<ImageView>(R.id.mIvTag)
                val mTvReceipt = holder.getView<TextView>(R.id.mTvReceipt)//接单
                val mTvDetail = holder.getView<TextView>(R.id.mTvDetail)//详情
                val mllyOther = holder.getView<LinearLayout>(R.id.mllyOther)//其它Ly
                val mStvLs = holder.getView<SuperTextView>(R.id.mStvLs)//漏损
                mTvReceipt.setOnClickListener { OnReceipt?.invoke(model) }
                val offlineFlag = holder.getView<ShapeTextView>(R.id.offlineFlag)
                // The offline badge is shown only when `offlineFlag` is 1 and the tab is not type
                // 1; every other case hides it.
                if (model.offlineFlag==1) {
                    if (type == 1) {
                        offlineFlag.gone()
                    } else {
                        offlineFlag.visible()
                    }
                } else {
                    offlineFlag.gone()
                }
                val mllyService = holder.getView<LinearLayout>(R.id.mllyService)
                val mTvCancelOrder = holder.getView<TextView>(R.id.mTvCancelOrder)
                val mTvInfoInput = holder.getView<TextView>(R.id.mTvInfoInput)
                val mTvServiceTime = holder.getView<TextView>(R.id.mTvServiceTime)//修改服务时间按钮
                val mIvModify = holder.getView<ImageView>(R.id.mIvModify)
                val mllyServiceTime = holder.getView<LinearLayout>(R.id.mllyServiceTime)
                val mTvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)//类型
                mTvCancelOrder.setOnClickListener {
                    // A flag of -1 opens the cancel screen, passing an empty id when `id` is null.
                    // Any other flag shows a single-button dialog instead: flag 1 asks the user to
                    // finish or delete failed pipe-diagram image uploads, and any other value asks
                    // them to submit the images first.
                    if (model.flag == -1) {
                        CancelOrderAct.startAct(act, model.id ?: "", model.orderServiceType)
                    } else {
                        val message = if (model.flag == 1) {
                            "检测到管路图中存在未上传成功的图片，请确保图片上传成功或删除上传失败图片后再提交结束订单！"
                        } else {
                            "检测到管路图存在未提交图片，请先确保图片提交成功后再尝试结束订单！"
                        }
                        PromptDialog(act).setContent(message).isSingle().setRight("知道了").show()
                    }
                }


                mTvServiceTime.setOnClickListener { serviceTime?.invoke(model) }
                // Opens info entry with mode 0 for this order's id, or an empty id if `id` is
                // null.
                mTvInfoInput.setOnClickListener { InfoEntryEditAct.startAct(act, 0, model.id ?: "") }

                mTvTimeTitle.text = ("预约时间: ")
                mTvOrderServiceTypeName.text = (model.orderServiceTypeName ?: "")

                when (model.flag) {
                    -1 -> {
                    }
                    1 -> {
                    }
                    2 -> {
                    }
                    else -> {
                    }
                }
                mTvName.text = (model.orderPerson ?: "")
                mTvOrderPersonPhone.text = (model.orderPersonPhone ?: "")
                mTvOrderPersonPhone.setOnClickListener {
                    PhoneUtils.call(act, model.orderPersonPhone)
                }
                // An `addrStatus` of 1 selects the service address and its title. Any other value,
                // including null, shows the booked customer address.
                if (model.addrStatus == 1) {
                    mTvCustomerAddr.text = (model.serviceAddr ?: "")
                    mTvCustomerAddrTitle.text = ("服务地址:")
                } else {
                    mTvCustomerAddr.text = (model.customerAddr ?: "")
                    mTvCustomerAddrTitle.text = ("预约地址:")
                }

                // These are the defaults that each tab branch overrides: the other block and tag
                // are shown and the service block is hidden. Tab 2 swaps the two blocks.
                BaseUtils.setVisible(mllyOther, 1)//Ly显示
                BaseUtils.setVisible(mllyService, -1)
                BaseUtils.setVisible(mIvTag, 1)
                // The leak label is shown only when `isLeak` is exactly 1.
                if (model.isLeak == 1) BaseUtils.setVisible(mStvLs, 1) else BaseUtils.setVisible(mStvLs, -1)
                when (type) {
                    1 -> {//待接单
                        mIvTag.setBackgroundResource(R.drawable.order_djd)
                        BaseUtils.setVisible(mTvReceipt, 1)//接单按钮显示
                        mTvOrderServiceTime.text = (model.orderServiceTime ?: "")
                    }
                    2 -> { //服务中
                        mIvTag.setBackgroundResource(R.drawable.order_fwz)
                        BaseUtils.setVisible(mllyOther, -1)//Ly其它Ly隐藏
                        BaseUtils.setVisible(mllyService, 1)
                        // A non-empty visit time means the visit has started. In that case the row
                        // shows that time under its own title, plus the modify icon, the cancel
                        // and info-entry buttons, and a tappable time row, while the separate
                        // change-time button is hidden.
                        if (!model.visitServiceTime.isNullOrEmpty()) {//不为空-代表上门

                            mTvTimeTitle.text = ("上门时间: ")
                            BaseUtils.setVisible(mIvModify, 1)
                            mTvOrderServiceTime.text = (model.visitServiceTime)

                            BaseUtils.setVisible(mTvCancelOrder, 1)
                            BaseUtils.setVisible(mTvInfoInput, 1)
                            BaseUtils.setVisible(mTvServiceTime, -1)
                            mllyServiceTime.setOnClickListener {
                                if (!model.visitServiceTime.isNullOrEmpty()) {
                                    serviceTime?.invoke(model)
                                }
                            }

                        } else {//为空-未上门
                            // Before a visit, the row shows the booked time and removes the row
                            // listener, so a recycled row does not keep the previous order's
                            // handler. It keeps the cancel and change-time buttons and hides info
                            // entry.
                            mTvOrderServiceTime.text = (model.orderServiceTime ?: "")

                            BaseUtils.setVisible(mIvModify, -1)
                            mllyServiceTime.setOnClickListener(null)

                            BaseUtils.setVisible(mTvInfoInput, -1)
                            BaseUtils.setVisible(mTvCancelOrder, 1)
                            BaseUtils.setVisible(mTvServiceTime, 1)
                        }


                    }
                    // Awaiting inspection shows the submit time under its own title and enables
                    // the detail button.
                    3 -> { //待验收
                        mTvTimeTitle.text = ("提交时间: ")
                        mTvOrderServiceTime.text = (model.submitExamineTime ?: "")
                        mIvTag.setBackgroundResource(R.drawable.order_examin)
                        BaseUtils.setVisible(mTvDetail, 1)
                    }
                    4 -> { //已完成
                        mTvTimeTitle.text = ("完成时间: ")
                        mTvOrderServiceTime.text = (model.finishTime ?: "")

                        BaseUtils.setVisible(mTvDetail, 1)
                        // A `statusIcon` of 5 marks leakage and 6 marks a transfer to the water
                        // company. Any other value, including null, falls through to the plain
                        // completed tag.
                        when (model.statusIcon) {
                            5 -> { // 漏损
                                mIvTag.setBackgroundResource(R.drawable.lszz)
                            }
                            6 -> {//已转自来水公司
                                mIvTag.setBackgroundResource(R.drawable.yzz)
                            }
                            else -> {
                                mIvTag.setBackgroundResource(R.drawable.ywc)
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * `model` may be null; a null model falls to the else branch and opens the detail screen with
     * an empty id.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: OrderModel?) {
        when (model?.orderServiceType) {
            3 -> mOrderWaterproofAdapter.onItemClickListener(itemView, pos, model)
            else -> OrderDetailAct.startAct(act, model?.id ?: "")
        }

    }

}
