/*
 * Binds one subsidy record per row of item_susidy, choosing labels, dates and buttons by a list
 * type fixed when the adapter is built. The base adapter calls bindData for each row, which reads
 * fields of the SubsidyEntity and passes taps to the itemClick callback as an action key plus the
 * row's model. Types 0 and 4 show the person who placed the order. Every other type shows the
 * subsidy recipient, then branches again on 1, 2 and 3.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SubsidyEntity
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * mType never changes after construction, so every row of one adapter takes the same branch;
 * itemClick is the only route by which taps reach the caller.
 */
class SubsidyAdapter(private val mType: Int, private val itemClick: ((status: String, data: SubsidyEntity) -> Unit)) : BaseAdapter<SubsidyEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_susidy

    override fun bindData(holder: BaseViewHolder?, position: Int, model: SubsidyEntity?) {
        holder?.let {
            val mllItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val mllNameContent = it.getView(R.id.vNameContent) as LinearLayout

            val mtvNameTitle = it.getView(R.id.vNameTitle) as TextView
            val mtvName = it.getView(R.id.vName) as TextView
            val mtvExamineState = it.getView(R.id.vExamineState) as TextView
            val mtvPhoneTitle = it.getView(R.id.vPhoneTitle) as TextView
            val mtvPhone = it.getView(R.id.vPhone) as TextView
            val mtvDateTitle = it.getView(R.id.vDateTitle) as TextView
            val mtvDate = it.getView(R.id.vDate) as TextView
            val mtvAddressTitle = it.getView(R.id.vAddressTitle) as TextView
            val mtvAddress = it.getView(R.id.vAddress) as TextView
            val mtvCancel = it.getView(R.id.vCancel) as TextView
            val mtvApply = it.getView(R.id.vApply) as TextView
            val offlineFlag = it.getView(R.id.offlineFlag) as ShapeTextView

            // The offline badge shows only when offlineFlag equals 1; a null model or any other
            // value such as 0 or 2 hides it, so a recycled row does not keep another record's
            // badge.
            var isFlag = model?.offlineFlag == 1
            if (isFlag) visible(offlineFlag) else gone(offlineFlag)

            // With a null model only the badge is updated; no text or listener is set.
            model?.let {
                when (mType) {
                    0 -> {
                        mtvNameTitle.text = "预约人:"
                        mtvPhoneTitle.text = "联系方式:"
                        mtvDateTitle.text = "完成时间:"
                        mtvCancel.text = "无补贴"
                        mtvApply.text = "补贴申请"

                        mtvName.text = model.orderPersonName
                        mtvPhone.text = model.orderPersonPhone
                        mtvDate.setText(model.examineTime)
                    }
                    4 -> {
                        mtvNameTitle.text = "预约人:"
                        mtvPhoneTitle.text = "联系方式:"
                        mtvDateTitle.text = "完成时间:"
                        mtvCancel.text = "查看详情"
                        mtvApply.text = "撤回无补贴"
                        mtvName.text = model.orderPersonName
                        mtvPhone.text = model.orderPersonPhone
                        mtvDate.setText(model.examineTime)
                    }
                    else -> {
                        mtvNameTitle.text = "补贴人姓名:"
                        mtvPhoneTitle.text = "补贴人电话:"
                        mtvName.text = model.subsidyName
                        mtvPhone.text = model.subsidyPhone
                        // Types other than 1, 2 and 3 also reach here and get only the recipient
                        // name and phone; the date title and buttons keep their layout text.
                        when (mType) {
                            1 -> {
                                mtvExamineState.visibility = View.VISIBLE
                                mtvExamineState.text = model?.reviewStatusInfo
                                mtvDateTitle.text = "申请时间:"
                                mtvDate.text = model.applyTime
                                mtvCancel.visibility = View.GONE
                                // Apply's visibility is set on both paths, so the button is hidden
                                // only when canCancelApply is the string "0" and shown for any
                                // other value, null included.
                                if (model?.canCancelApply == "0") mtvApply.visibility = View.GONE else {
                                    mtvApply.visibility = View.VISIBLE
                                    mtvApply.text = "撤回补贴申请"
                                }
                            }
                            2 -> {
                                mtvDateTitle.text = "驳回时间:"
                                mtvDate.text = model.reviewTime
                                mtvApply.text = "重新申请"
                                mtvCancel.text = "撤回补贴申请"
                            }
                            3 -> {
                                mtvDateTitle.text = "发放时间:"
                                mtvDate.text = model.reviewTime
                                mtvApply.visibility = View.GONE
                                mtvCancel.text = "查看详情"
                            }
                        }
                    }
                }
                mtvAddress.text = model.serviceAddr
                // Listeners are replaced on each bind so they capture the current model; the
                // caller tells the three areas apart by the keys detail, cancel and apply.
                mllItemContent.setOnClickListener {
                    itemClick.invoke("detail", model)
                }
                mtvCancel.setOnClickListener {
                    itemClick.invoke("cancel", model)
                }
                mtvApply.setOnClickListener {
                    itemClick.invoke("apply", model)
                }
            }

        }
    }

    /**
     * Row taps are handled by the listeners set in bindData rather than here.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyEntity?) {

    }
}
