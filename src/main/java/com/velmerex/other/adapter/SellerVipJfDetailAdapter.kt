/*
 * Fills each points-detail row from a VipJfDetailModel. The constructor's type switches all rows
 * between two modes: type 1 labels rows as points issuing, and any other value labels them as
 * points exchange.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterVipJfDetailBinding
import com.velmerex.other.model.VipJfDetailModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * 经销商 会员积分列表
 */
class SellerVipJfDetailAdapter(val ctx: Activity, val type: Int) :
    BindingAdapter<AdapterVipJfDetailBinding, VipJfDetailModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterVipJfDetailBinding {
        return inflateBinding(AdapterVipJfDetailBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterVipJfDetailBinding>,
        position: Int,
        model: VipJfDetailModel
    ) {
        holder.binding?.run {
            sellerName.text = if (type == 1) "积分发放" else "积分兑换"
            pointsNumber.text = model.pointsNumber
            // A null name or mobile becomes an empty string, so a row with neither field shows
            // just "()".
            orgName.text = (model.name ?: "") + "(" + (model.mobile ?: "") + ")"
            exchangeTime.text = model.exchangeTime
            // In type 1, the remark title is hidden and the shared text view shows the service
            // address instead of the remark.
            if (type == 1) {
                gone(vTvRemarkTitle)
                remarkOrserviceAddr.text = model.serviceAddr
            } else {
                visible(vTvRemarkTitle)
                // A null or empty remark shows "-" so the field is not left blank.
                remarkOrserviceAddr.text =
                    if (model.remark.isNullOrEmpty()) "-" else model.remark
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: VipJfDetailModel?) {
    }
}
