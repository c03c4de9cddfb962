/*
 * Binds one points-ledger record per row, choosing the type label and the second line from the
 * record's numeric type and, for other types, from its review status. Amount, time and an optional
 * remark are filled the same way for every record.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJfDetailItemBinding
import com.velmerex.other.model.JfDetailModel

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class JfDetailItemAdapter(val type: Int) : BindingAdapter<AdapterJfDetailItemBinding, JfDetailModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJfDetailItemBinding {
        return inflateBinding(AdapterJfDetailItemBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterJfDetailItemBinding>, position: Int, model: JfDetailModel) {
        holder.binding?.apply {

            // Types 5, 8 and 9 get fixed labels, and every other type is shown as a verification
            // whose second line is its review status.
            when (model.type) {
                5 -> {
                    vTvType.text = "积分兑换"
                    // For type 5 the second line joins name and phone, so realname A with mobile 1
                    // gives "A(1)".
                    vTvFun.text = "${model.realname}(${model.mobile})"
                }
                8 -> {
                    vTvType.text = "自定义发放"
                    vTvFun.text = ""
                }
                9 -> {
                    vTvType.text = "自定义核销"
                    vTvFun.text = ""
                }
                else -> {
                    vTvType.text = "核销"
                    when (model.status) {
                        1 -> {
                            vTvFun.text = "审核中"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_9BA0AA)
                        }
                        2 -> {
                            vTvFun.text = "已发放"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_067C5F)
                        }
                        3 -> {
                            vTvFun.text = "被退回"
                            BaseUtils.setTvColor(vTvFun, R.color.cl_D01313)
                        }
                    }
                }
            }
            // A null money shows "--分", and a money of 120 shows "120分".
            vTvMoney.text = "${model.money ?: "--"}分"
            vTvTime.text = model.createTime
            // The remark view is hidden when the remark is null or empty, so no blank remark line
            // takes up space in the row.
            if (model.remark.isNullOrEmpty()) {
                vTvRemark.gone()
            } else {
                vTvRemark.visible()
                vTvRemark.text = model.remark
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: JfDetailModel?) {
    }
}
