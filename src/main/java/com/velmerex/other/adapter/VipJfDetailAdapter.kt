/*
 * Binds one points-exchange record into each row. The constructor's type decides what the last
 * text field shows. With type 1 the remark title is hidden and the field shows the service
 * address. With any other value the title is visible and the field shows the remark.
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

class VipJfDetailAdapter(val ctx: Activity, val type: Int) :
    BindingAdapter<AdapterVipJfDetailBinding, VipJfDetailModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterVipJfDetailBinding {
        return inflateBinding(AdapterVipJfDetailBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterVipJfDetailBinding>,
        position: Int,
        model: VipJfDetailModel
    ) {
        // A holder without a binding is left untouched, so no field in that row is set.
        holder.binding?.let { binding ->
            binding.sellerName.text = model.sellerName
            binding.pointsNumber.text = model.pointsNumber
            binding.orgName.text = model.orgName
            binding.exchangeTime.text = model.exchangeTime
            if(type==1) {
                binding.vTvRemarkTitle.gone()
                binding.remarkOrserviceAddr.text = model.serviceAddr

            }else{
                binding.vTvRemarkTitle.visible()
                // A null or empty remark is shown as "-", so the remark field is not blank under
                // its visible title.
                binding.remarkOrserviceAddr.text = if (model.remark.isNullOrEmpty()) "-" else model.remark
            }

        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: VipJfDetailModel?) {

    }

}
