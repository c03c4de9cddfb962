/*
 * Binds each OrderModel in a list into an order card showing the order type, owner, phone,
 * address, a status-dependent time and tag image, and a set of action buttons. bindData first
 * hides every optional view. The branch for the model's orderStatus then shows only what that
 * status needs, so a recycled row never keeps buttons from an earlier order. Action buttons report
 * through one callback registered with setOptionClick, passing a code from 0 to 4 together with
 * the model. A tap on the card itself opens the waterproof detail route instead.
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
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.PhoneUtils
import briverel.common.widget.common.TextViewDrawableWidget

class OrderWaterproofAdapter(val act: AbsActivity, val type: Int, val entryType: Int)
    : BaseAdapter<OrderModel>() {
    /**
     * Stays null until setOptionClick runs, and every button handler calls it with ?., so taps
     * before registration do nothing.
     */
    private var onclick: ((Int, OrderModel) -> Unit)? = null
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_order_waterproof
    /**
     * Passes the row's id (null when model is null) and the fixed value 2 to the waterproof detail
     * route.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderModel?) {
        RouterHelper.buildWaterproofDet(act,model?.id,2)
    }
    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderModel) {
        val offlineFlag = holder.getView<ShapeTextView>(R.id.offlineFlag)
        // Hidden up front; only the 10/13, 11/14, 12/4 and 5 branches show it again, and only when
        // offlineFlag equals 1.
        offlineFlag.gone()
        val vTvBackAgain = holder.getView<ShapeTextView>(R.id.vTvBackAgain)
        /** 订单类型  */
        val orderServiceTypeName = holder.getView<TextView>(R.id.orderServiceTypeName)
        /** 业主姓名  */
        val orderPerson = holder.getView<TextView>(R.id.orderPerson)
        /** 业主电话  */
        val orderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.orderPersonPhone)
        val vWidgetTime = holder.getView<LinearLayout>(R.id.vWidgetTime)
        /** 标题时间  */
        val vTvTimeTitle = holder.getView<TextView>(R.id.vTvTimeTitle)
        /** 时间  */
        val vTvTime = holder.getView<TextView>(R.id.vTvTime)
        val vIvModify = holder.getView<ImageView>(R.id.vIvModify)
        val vIvTag = holder.getView<ImageView>(R.id.vIvTag)
        val vIvTagOther = holder.getView<ImageView>(R.id.vIvTagOther)
        vIvTagOther.gone()
        /** 预约地址title  */
        val vTvAddressTitle = holder.getView<TextView>(R.id.vTvAddressTitle)
        /** 预约地址  */
        val vTvAddress = holder.getView<TextView>(R.id.vTvAddress)
        /** 再次签到  */
        val vTvSignAgain = holder.getView<TextView>(R.id.vTvSignAgain)

        orderServiceTypeName.text = model.orderServiceTypeName
        orderPerson.text = model.orderPerson
        orderPersonPhone.text = model.orderPersonPhone
        // Set again on every bind, so the listener dials the number of the order that currently
        // occupies this reused row.
        orderPersonPhone.setOnClickListener { PhoneUtils.call(act,model.orderPersonPhone) }
        // addrStatus 1 selects the service address and any other value selects the customer
        // address; a null address shows as empty text, e.g. addrStatus 0 with customerAddr null
        // gives title 预约地址： and a blank address.
        if (model.addrStatus != 1){
            vTvAddress.text=model.customerAddr?:""
            vTvAddressTitle.text="预约地址："
        }else{
            vTvAddress.text=model.serviceAddr?:""
            vTvAddressTitle.text="服务地址："
        }

        //操作
        val vWidgetOption = holder.getView<LinearLayout>(R.id.vWidgetOption)
        val vTvjd = holder.getView<TextView>(R.id.vTvjd)
        val vTvEndOrder = holder.getView<TextView>(R.id.vTvEndOrder)
        val vTvQd = holder.getView<TextView>(R.id.vTvQd)
        val vTvWaterproof = holder.getView<TextView>(R.id.vTvWaterproof)
        val vTvServiceTime = holder.getView<TextView>(R.id.vTvServiceTime)
        val vTvDetail = holder.getView<TextView>(R.id.vTvDetail)

        // Action codes sent to onclick are 0 for vTvEndOrder, 1 for vTvjd, 2 for vTvServiceTime, 3
        // for vTvSignAgain and 4 for vTvQd; the callback given to setOptionClick has to branch on
        // these numbers.
        vTvEndOrder.click { onclick?.invoke(0,model) }

        // Every action view is reset here before the status switch, because holders are reused and
        // the branches only switch views on.
        vWidgetOption.visible()
        vTvjd.gone()
        vTvEndOrder.gone()
        vTvQd.gone()
        vTvWaterproof.gone()
        vTvServiceTime.gone()
        vTvDetail.gone()
        vIvModify.gone()

        vTvjd.click { onclick?.invoke(1,model) }
        vTvServiceTime.click { onclick?.invoke(2,model) }
        vTvSignAgain.gone()
        vTvSignAgain.click { onclick?.invoke(3,model) }
        vTvQd.click { onclick?.invoke(4,model) }

        // orderStatus is compared as a string, and most branches pair two codes; any value not
        // listed falls to the last branch, which shows the finish time.
        when(model.orderStatus){
            "3","9"->{
                //订单待接单
                vTvjd.visible()
                vIvTag.setBackgroundResource(R.drawable.order_djd)
                vTvTimeTitle.text="预约时间："
                vTvTime.text=model.orderServiceTime?:""
            }
            "10","13"->{
                //待服务
                if(model.offlineFlag==1){
                    offlineFlag.visible()
                }else{
                    offlineFlag.gone()
                }
                vIvTag.setBackgroundResource(R.drawable.order_fwz)
                vTvTimeTitle.text="预约时间："
                vTvTime.text=model.orderServiceTime?:""
                vTvServiceTime.visible()
            }
            "11","14"->{
                //待签到
                if(model.offlineFlag==1){
                    offlineFlag.visible()
                }else{
                    offlineFlag.gone()
                }
                vIvTag.setBackgroundResource(R.drawable.order_fwz_dqd)
                vTvTimeTitle.text="上门时间："
                vTvTime.text=model.visitServiceTime?:""
                vTvQd.visible()
                vTvSignAgain.gone()
            }
            "12","4"->{
                //服务中
                if(model.offlineFlag==1){
                    offlineFlag.visible()
                }else{
                    offlineFlag.gone()
                }
                vIvTag.setBackgroundResource(R.drawable.order_fwz_yqd)
                vTvTimeTitle.text="上门时间："
                vTvTime.text=model.visitServiceTime?:""
                vTvEndOrder.visible()
                vTvWaterproof.visible()
                vTvSignAgain.visible()
                // This branch serves both codes, so only the button label differs: status 4 reads
                // 防水检测 and status 12 reads 防水施工.
                if (model.orderStatus=="4"){
                    vTvWaterproof.text="防水检测"
                }else{
                    vTvWaterproof.text="防水施工"
                }
            }
            "5"->{
                //审核中
                if(model.offlineFlag==1){
                    offlineFlag.visible()
                }else{
                    offlineFlag.gone()
                }
                vTvDetail.visible()
                vTvTimeTitle.text="提交时间: "
                vTvTime.text= model.submitExamineTime ?: ""
                vIvTag.setBackgroundResource(R.drawable.order_examin)
            }
            else->{
                vTvDetail.visible()
                vTvTimeTitle.text="完成时间: "
                vTvTime.text= model.finishTime ?: ""
                vIvTag.visible()
                vIvTagOther.gone()
                // statusIcon values 5 and 6 each have their own drawable, and any other value uses
                // the default one.
                when(model.statusIcon){
                    5->{
                        vIvTag.setBackgroundResource(R.drawable.lszz)
                    }
                    6->{
                        vIvTag.setBackgroundResource(R.drawable.yzz)
                    }
                    else->{
                        vIvTag.setBackgroundResource(R.drawable.ywc)
                    }
                }

            }
        }

    }

    /**
     * Replaces any earlier callback; its first argument is the action code chosen in bindData.
     */
    fun setOptionClick(onclick:(type:Int,OrderModel)->Unit){
        this.onclick=onclick
    }

}
