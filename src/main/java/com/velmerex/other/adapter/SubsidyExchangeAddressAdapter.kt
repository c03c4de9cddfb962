/*
 * Fills each exchange-address row with a seller's name and address. It wires the row's navigation
 * widget to open a map for that address through the activity passed in. Row taps are left empty,
 * so that widget is the only click handling set up here.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxjava.RxClick
import com.velmerex.other.databinding.AdapterSubsidyExchangeAddressBinding
import com.velmerex.other.model.SubsidyExchangeAddressModel
import briverel.common.utils.CustomerUtils
import briverel.common.widget.dialog.BottomDialog

/**
 * 补贴兑换 选择兑换地址
 */
class SubsidyExchangeAddressAdapter constructor(val act: AppCompatActivity) :
    BindingAdapter<AdapterSubsidyExchangeAddressBinding, SubsidyExchangeAddressModel>() {

    private val mDialogSelect: BottomDialog by lazy {
        BottomDialog()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterSubsidyExchangeAddressBinding {
        return inflateBinding(AdapterSubsidyExchangeAddressBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterSubsidyExchangeAddressBinding>,
        position: Int,
        model: SubsidyExchangeAddressModel
    ) {
        holder.binding?.run {
            sellerName.text = model.sellerName
            sellerAddress.text = model.sellerAddress
            // The listener is attached again on every bind and captures the model bound at that
            // moment, so a recycled row opens its current item's address.
            RxClick.click(vWidgetDh) {
                CustomerUtils.startMap(act, model.sellerAddress)
            }
        }
    }

    override fun onItemClickListener(
        itemView: View,
        pos: Int,
        model: SubsidyExchangeAddressModel?
    ) {
    }
}
