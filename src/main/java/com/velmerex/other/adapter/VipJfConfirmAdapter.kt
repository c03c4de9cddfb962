/*
 * Binds subsidy confirmation rows that show the plumber's name and phone, the visit time and the
 * address. An offline badge appears when offlineFlag is 1, and one of two action labels is chosen
 * by the adapter-wide type. Clicking a row opens the subsidy examine screen for that row's id.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterVipJfConfirmBinding
import com.velmerex.other.model.VipJfConfirmModel
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class VipJfConfirmAdapter(val ctx: Activity, val type: Int) : BindingAdapter<AdapterVipJfConfirmBinding, VipJfConfirmModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterVipJfConfirmBinding {
        return inflateBinding(AdapterVipJfConfirmBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterVipJfConfirmBinding>, position: Int, model: VipJfConfirmModel) {
        holder.binding?.run {
            plumberName.setContent(model.plumberName)
            plumberPhone.setContent(model.plumberPhone)
            visitServiceTime.setContent(model.visitServiceTime)
            serviceAddr.setContent(model.serviceAddr)

            if (model.offlineFlag == 1) {
                offlineFlag.visible()
            } else {
                offlineFlag.gone()
            }

            // The same type applies to every row. Type 1 shows vTvSh and hides vTvDetail, and any
            // other value does the reverse.
            if (type == 1) {
                vTvSh.visible()
                vTvDetail.gone()
            } else {
                vTvSh.gone()
                vTvDetail.visible()
            }

        }
    }

    /**
     * The screen receives type shifted by two, so an adapter built with type 1 opens it with 3,
     * and type 2 with 4.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: VipJfConfirmModel) {
        RouterHelper.buildSubsidyExamineInfo(
            ctx,
            model.id,
            type + 2
        )
    }


}
