/*
 * Fills a detail card for one OrderEntity with its addresses, order number, service type and time,
 * service code, booker and customer details, a back-fill value and the remark. Most rows are
 * CommonSelectedLayout items written through setRightTextContent. Two coded fields,
 * orderPersonType and isBackFill, become labels by 1-based lookup in string arrays read once when
 * the adapter is built. A code outside an array's range leaves that row untouched instead of
 * failing, and a person type of "1" hides the owner rows.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.utils.StringUtils
import briverel.common.widget.item.CommonSelectedLayout

class OrderInfoAdapter(
    private val mContext: Context,
    private val itemClick: (OrderEntity) -> Unit
) : BaseAdapter<OrderEntity>() {

    /**
     * Loaded from resources at construction; a code n maps to element n - 1, so each array must
     * list its labels in code order starting from 1.
     */
    private val mPersonType: Array<String> = BaseUtils.getStringArray(R.array.OrderPersonType)
    private val mBackFill: Array<String> = BaseUtils.getStringArray(R.array.array_back_fill)

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_order_info

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        if (holder == null) return
        val vAddress: TextView = holder.getView(R.id.vAddress)
        val vServiceAddressContent: LinearLayout = holder.getView(R.id.vServiceAddressContent)
        val vServiceAddress: TextView = holder.getView(R.id.vServiceAddress)
        val vServiceNumber: CommonSelectedLayout = holder.getView(R.id.vServiceNumber)
        val vServiceType: CommonSelectedLayout = holder.getView(R.id.vServiceType)
        val vServiceTime: CommonSelectedLayout = holder.getView(R.id.vServiceTime)
        val vServiceNum: CommonSelectedLayout = holder.getView(R.id.vServiceNum)
        val vAppointmentName: CommonSelectedLayout = holder.getView(R.id.vAppointmentName)
        val vAppointmentPhone: CommonSelectedLayout = holder.getView(R.id.vAppointmentPhone)
        val vAppointmentType: CommonSelectedLayout = holder.getView(R.id.vAppointmentType)
        val vOwnerName: CommonSelectedLayout = holder.getView(R.id.vOwnerName)
        val vOwnerPhone: CommonSelectedLayout = holder.getView(R.id.vOwnerPhone)
        val vBackFill: CommonSelectedLayout = holder.getView(R.id.vBackFill)
        val vRemark: TextView = holder.getView(R.id.vRemark)
        // The views are fetched before this check, so a null model leaves every row as it was.
        if (model == null) return
        vAddress.text = model.customerAddr
        // The service address row appears only when addrStatus is "1"; it is set to GONE otherwise
        // so a recycled row never shows another order's address.
        if (model.addrStatus == "1") {
            vServiceAddressContent.visibility = View.VISIBLE
            vServiceAddress.text = model.serviceAddr
        } else {
            vServiceAddressContent.visibility = View.GONE
        }
        vServiceNumber.setRightTextContent(model.orderNum)
        vServiceType.setRightTextContent(model.orderServiceTypeName)
        vServiceTime.setRightTextContent(model.orderServiceTime)
        vServiceNum.setRightTextContent(model.orderServiceCode)
        vAppointmentName.setRightTextContent(model.orderPerson)
        vAppointmentPhone.setRightTextContent(model.orderPersonPhone)
        // Cleared first so a null or out-of-range type shows empty rather than a previous order's
        // label; "2" maps to mPersonType[1], while "0" or size + 1 returns from apply early.
        vAppointmentType.setRightTextContent("")
        model.orderPersonType?.toInt()?.apply {
            if (this <= 0 || this > mPersonType.size) return@apply
            vAppointmentType.setRightTextContent(mPersonType[this - 1])
        }
        // A type of "1" hides the owner name and phone; any other value, null included, shows
        // customerName and customerPhone.
        if (model.orderPersonType == "1") {
            vOwnerName.visibility = View.GONE
            vOwnerPhone.visibility = View.GONE
        } else {
            vOwnerName.visibility = View.VISIBLE
            vOwnerPhone.visibility = View.VISIBLE
            vOwnerName.setRightTextContent(model.customerName)
            vOwnerPhone.setRightTextContent(model.customerPhone)
        }
        // Same 1-based lookup as the person type: "1" maps to mBackFill[0], and codes below 1 or
        // above the array size skip the row.
        if (StringUtils.isValue(model.isBackFill)) {
            model.isBackFill?.toInt()?.apply {
                if (this - 1 < 0 || this - 1 >= mBackFill.size) return@apply
                vBackFill.setRightTextContent(mBackFill[this - 1])
            }
        }
        vRemark.text = model.remark
    }

    /**
     * Left empty; this card sets no click handling in bindData.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderEntity?) {
    }

}
