/*
 * Lists picture categories. Each row shows its title, a required-count hint and a horizontal list
 * of its pictures, served by a new ServicePictureAddItemAdapter. The order id and offline flag are
 * handed to that child adapter when a row binds, so setOrderId and setOfflineFlag only affect rows
 * bound after the call. The change callback is passed through to each child adapter.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterServicePictureAddBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.briverel.base.Config
import briverel.common.kotlin.gone
import briverel.common.kotlin.setAdapter
import briverel.common.kotlin.visible

class ServicePictureAddAdapter(val ctx: AbsActivity<*>, val isShowFlag: Boolean = false,val change:(()->Unit)?=null) : BindingAdapter<AdapterServicePictureAddBinding, ServicePictureAddModel>() {
    private var orderId: String? = null
    private var offlineFlag:Int

    init {
        // This starts from the global flag read at construction, and setOfflineFlag can replace it
        // later.
        offlineFlag=Config.offlineFlag
    }
    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureAddBinding {
        return inflateBinding(AdapterServicePictureAddBinding::inflate, parent)
    }

    fun notifyTitle(title: String?, index: Int = 0) {
        // An index outside the list is ignored.
        if (index >= 0 && index < data.size) {
            data[index].typeName = title
            notifyChanged()
        }
    }

    //传入为空时使用全局的离线标记
    fun setOfflineFlag(offlineFlag:Int?){
        this.offlineFlag=offlineFlag?:Config.offlineFlag
    }

    /**
     * 修改特定的标题文字
     */
    fun notifyTitleByWidget(view: ViewGroup, title: String?, index: Int = 0) {
        if (index >= 0 && index < data.size) {
            data[index].typeName = title
            // The row is redrawn by handing this adapter to the given view's setAdapter extension
            // instead of calling notifyChanged.
            view.setAdapter(this)
        }
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureAddBinding>, position: Int, model: ServicePictureAddModel) {
        holder.binding?.apply {
            vTvName.text = model.typeName ?: ""
            if (model.required != 1) {
                gone(vTvFlag)
                gone(vTvRequiredFlag)
            } else {
                // num defaults to 1, e.g. num 3 gives 至少3张图片 and null gives 至少1张图片.
                vTvFlag.text = "至少" + "${model.num ?: 1}" + "张图片"
                visible(vTvFlag)
                // The required marker is shown only when the adapter was built with isShowFlag
                // true.
                if(isShowFlag){
                    visible(vTvRequiredFlag)
                }
            }
            vRvContent.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            val adapter = ServicePictureAddItemAdapter(ctx,offlineFlag,change)
            adapter.setOrderId(orderId,model.typeName)
            if (model.pics==null){
                model.pics= arrayListOf()
            }
            // remove drops only the first null, and then one is appended, so the list ends with a
            // null entry and rebinding doesn't keep adding more.
            model.pics?.remove(null)
            model.pics?.add(null)
            adapter.setData(model.pics)
            vRvContent.setAdapter(adapter)
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ServicePictureAddModel) {

    }
}
