/*
 * Binds each OrderEntity into an order-list card: service type, a name, phone and date block, an
 * address, a status icon, a low marker and one operate button. The number parsed from statusIcon
 * indexes two parallel lists, mStateDrawable for the icon and mStateOperate for the button text,
 * and a when on the same number picks whose name, phone and time fill the block. The button's
 * final text then decides its colour, background and what it reports through itemClick: an empty
 * string for opening details, or the statusIcon string for a state action. Tapping the phone text
 * dials it, and tapping the card opens details except for some cancelled orders.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.utils.CommonUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.textview.SuperTextView

/**
 * mContext is cast to AppCompatActivity when the phone is tapped, so it must be one at runtime;
 * itemClick receives an action code, "" or the statusIcon text, plus the order.
 */
class OrderAdapter(
    private val mContext: AbsActivity,
    private val itemClick: (String, OrderEntity) -> Unit
) : BaseAdapter<OrderEntity>() {

    /**
     * Both lists are built lazily and hold ten entries, so statusIcon values 0 to 9 each have an
     * icon and a button text.
     */
    private val mStateDrawable by lazy { createStateDrawable() }
    private val mStateOperate by lazy { createStateOperate() }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_order

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        if (holder == null) return
        val vItemContent: LinearLayout = holder.getView(R.id.vItemContent)
        val vNameContent: LinearLayout = holder.getView(R.id.vNameContent)
        val vTypeName: TextView = holder.getView(R.id.vTypeName)
        val vNameTitle: TextView = holder.getView(R.id.vNameTitle)
        val vName: TextView = holder.getView(R.id.vName)
        val vPhoneTitle: TextView = holder.getView(R.id.vPhoneTitle)
        val vPhone: TextView = holder.getView(R.id.vPhone)
        val vDateTitle: TextView = holder.getView(R.id.vDateTitle)
        val vDate: TextView = holder.getView(R.id.vDate)
        val vAddressTitle: TextView = holder.getView(R.id.vAddressTitle)
        val vAddress: TextView = holder.getView(R.id.vAddress)
        val vOperate: TextView = holder.getView(R.id.vOperate)
        val vLow: SuperTextView = holder.getView(R.id.vLow)
        val vState: ImageView = holder.getView(R.id.vState)

        if (model == null) return
        // Rows are recycled, and the status 6 branch hides the name row, hides the button and
        // renames the phone row; these resets undo that before every bind.
        vNameContent.visibility = View.VISIBLE
        vOperate.visibility = View.VISIBLE
        vPhoneTitle.text = "联系电话:"
        vTypeName.text = model.orderServiceTypeName
        // addrStatus "1" shows the service address; any other value, including null, shows the
        // customer's address under the booking label.
        if (model.addrStatus == "1") {
            vAddressTitle.text = "服务地址:"
            vAddress.text = model.serviceAddr
        } else {
            vAddressTitle.text = "预约地址:"
            vAddress.text = model.customerAddr
        }

        // The block is gated on orderStatus but driven by statusIcon; a null statusIcon gives a
        // null index and skips the whole block.
        if (StringUtils.isValue(model.orderStatus)) {
            val index = model.statusIcon?.toInt()
            if (index != null) {
                // An index of 10 or more skips the icon and button text but still falls through to
                // the else branch below.
                if (index < mStateDrawable.size) {
                    vState.setImageResource(mStateDrawable[index])
                    vOperate.text = mStateOperate[index]
                }

                // Example: statusIcon "5" sets the finish icon and the 增补服务 text, shows the
                // service person with listTime, and a leakStatus of "1" swaps the text to 查看详情 so
                // the button later gets the details style.
                when (index) {
                    1 -> {
                        vNameTitle.text = "预约人:"
                        vDateTitle.text = "预约时间:"
                        vName.text = model.orderPerson
                        vPhone.text = model.orderPersonPhone
                        vDate.text = model.orderServiceTime
                    }
                    5 -> {
                        vNameTitle.text = "服务专员:"
                        vDateTitle.text = "完成时间:"
                        vName.text = model.servicePersonName
                        vPhone.text = model.servicePersonPhone
                        vDate.text = model.listTime
                        if (model.leakStatus == "1") {
                            vOperate.text = "查看详情"
                        }
                    }
                    // For states 2 and 3 the visit time wins when present; otherwise the booked
                    // service time is shown under the booking label.
                    2, 3 -> {
                        vNameTitle.text = "服务专员:"
                        vName.text = model.servicePersonName
                        vPhone.text = model.servicePersonPhone
                        if (StringUtils.isValue(model.visitServiceTime)) {
                            vDateTitle.text = "上门时间:"
                            vDate.text = model.visitServiceTime
                        } else {
                            vDateTitle.text = "预约时间:"
                            vDate.text = model.orderServiceTime
                        }
                    }
                    6 -> { //退单
                        // Without an order number the name row is hidden and the phone, date and
                        // address rows are reused for the booking phone, the remark and the cancel
                        // reason; with one, the booker and listTime are shown.
                        if (StringUtils.isEmpty(model.orderNum)) {
                            vNameContent.visibility = View.GONE
                            vPhoneTitle.text = "预约电话:"
                            vDateTitle.text = "备注信息:"
                            vAddressTitle.text = "取消原因:"
                            vPhone.text = model.orderPersonPhone
                            vDate.text = model.remark
                            vAddress.text = model.orderCancelReson
                        } else {
                            vNameContent.visibility = View.VISIBLE
                            vNameTitle.text = "预约人:"
                            vName.text = model.orderPerson
                            vPhone.text = model.orderPersonPhone
                            vDateTitle.text = "完成时间:"
                            vDate.text = model.listTime
                        }
                        // INVISIBLE keeps the button's space in the row; this matches the card
                        // click below, which also ignores cancelled orders with no booker.
                        if (StringUtils.isEmpty(model.orderPerson)) {
                            vOperate.visibility = View.INVISIBLE
                        }
                    }
                    8 -> {
                        vNameTitle.text = "服务专员:"
                        vDateTitle.text = "完成时间:"
                        vName.text = model.servicePersonName
                        vPhone.text = model.servicePersonPhone
                        vDate.text = model.listTime
                    }
                    9 -> {
                        vNameTitle.text = "预约人:"
                        vName.text = model.orderPerson
                        vPhone.text = model.orderPersonPhone
                        vDateTitle.text = "完成时间:"
                        vDate.text = model.listTime
                    }
                    else -> {
                        vNameTitle.text = "服务专员:"
                        vDateTitle.text = "完成时间:"
                        vName.text = model.servicePersonName
                        vPhone.text = model.servicePersonPhone
                        vDate.text = model.listTime
                    }
                }
            }
        }

        // isLeak "1" passes 1 to BaseUtils.setVisible for the low marker; every other value, null
        // included, passes -1.
        if (model.isLeak == "1") {
            BaseUtils.setVisible(vLow, 1)
        } else {
            BaseUtils.setVisible(vLow, -1)
        }

        // Matches on the text chosen above, so the literals here must stay in step with
        // mStateOperate and the leakStatus override.
        when (vOperate.text) {
            "查看详情" -> {
                vOperate.setTextColor(CommonUtils.getColor(R.color.cl_1F2736))
                vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order)
                vOperate.setOnClickListener { itemClick("", model) }
            }
            "评价", "追加评价" -> {
                if (model.commentStatus != "1") {
                    vOperate.text = "查看详情"
                    vOperate.setTextColor(CommonUtils.getColor(R.color.cl_1F2736))
                    vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order)
                    vOperate.setOnClickListener { itemClick("", model) }
                } else {
                    vOperate.setTextColor(CommonUtils.getColor(R.color.cl_067C5F))
                    vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order2)
                    vOperate.setOnClickListener { itemClick(model.statusIcon.toString(), model) }
                }
            }
            else -> {
                vOperate.setTextColor(CommonUtils.getColor(R.color.cl_067C5F))
                vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order2)
                vOperate.setOnClickListener { itemClick(model.statusIcon.toString(), model) }
            }
        }
        // Dials whatever the phone row shows, which depends on the branch: the booker's or the
        // service person's number.
        vPhone.setOnClickListener {
            PhoneUtils.call(
                mContext as AppCompatActivity,
                vPhone.text.toString().trim()
            )
        }
        // Cancelled orders without a booking person are not clickable
        vItemContent.setOnClickListener {
            // statusIcon is compared as text here, while the status block above works on its
            // parsed number.
            if (model.statusIcon != "6" || !StringUtils.isEmpty(model.orderPerson)) {
                itemClick("", model)
            }
        }
    }

    /**
     * Left empty; every click on this card is handled by the listeners set in bindData.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderEntity?) {}

    // by statusIcon: 0 全部, 1 待派单, 2 已派单, 3 服务中, 4 待确认, 5 已完成, 6 已取消, 7 待评价, 8 已评价, 9 已关闭
    private fun createStateDrawable(): List<Int> = listOf(R.drawable.ic_order_state_wait, R.drawable.ic_order_state_wait,
        R.drawable.ic_order_state_service, R.drawable.ic_order_state_service, R.drawable.ic_order_state_service,
        R.drawable.ic_order_state_finish, R.drawable.ic_order_state_cancel, R.drawable.ic_order_state_finish,
        R.drawable.ic_order_state_finish, R.drawable.ic_order_state_cancel)

    // the operate button of each state; "1" cancels, "5" adds a service, "7" comments, "8" shows the comments
    private fun createStateOperate(): List<String> = listOf("查看详情", "取消订单", "查看详情", "查看详情", "查看详情",
        "增补服务", "查看详情", "评价", "追加评价", "查看详情")
}
