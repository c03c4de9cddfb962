/*
 * Holds a fixed home menu of four service booking entries that are added at construction. Each row
 * shows a title, subtitle and icon. A tap first goes through RouterHelper.buildLogin and opens the
 * order-service screen for the entry's type only when that callback reports true.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterHomeItemBinding
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ItemModel

class HomeItemAdapter constructor(val ctx: Activity) :
    BindingAdapter<AdapterHomeItemBinding, ItemModel>() {


    init {
        // The third argument is the type code that onItemClickListener forwards; display order
        // here is types 1, 4, 2, 3.
        add(ItemModel.createHomeItem("水管试压预约", "水管试压及检测",1, R.drawable.ic_home_sgsy))
        add(ItemModel.createHomeItem("包安装服务预约", "管道安装服务及检测",4, R.drawable.ic_home_baz))
        add(ItemModel.createHomeItem("地暖试压预约", "地暖管道试压及检测",2, R.drawable.ic_home_dnsy))
        add(ItemModel.createHomeItem("防水直刷预约", "墙面防水直刷及检测",3, R.drawable.ic_home_fszs))
    }


    override fun onCreateViewBinding(parent: ViewGroup): AdapterHomeItemBinding {
        return inflateBinding(AdapterHomeItemBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterHomeItemBinding>,
        position: Int,
        model: ItemModel
    ) {
        holder.binding?.apply {
            vTvTitle.text  = model.title
            vTvDec.text = model.content

            // The !! throws for an ItemModel without a drawable; each of the four entries added in
            // init supplies one.
            vIvIcon.setBackgroundResource(model.resource!!)


        }
    }


    // Screen width in pixels, computed once on first access
    private val width:Int by lazy {
       Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {
        //1：水管试压 2：暖气地暖  3、防水直刷   4、包安装预约
        if (model.type in 1..4) {
            RouterHelper.buildLogin {
                if (it) {
                    RouterHelper.buildOrderService(ctx, model.type ?: 1)
                }
            }
        }
    }

}
