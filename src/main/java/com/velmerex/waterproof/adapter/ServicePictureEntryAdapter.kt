/*
 * Lists an order's rooms, each with its name, a completion percentage and a background picked by
 * room type. Tapping a row opens ServicePictureAddAct for the order and that room. Rooms with a
 * non-zero roomType get a delete link while the delete tag is 1. The delete asks for confirmation
 * in a dialog, then passes the room to the callback set through setDelClick.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.activity.ServicePictureAddAct
import com.velmerex.waterproof.databinding.AdapterServicePictureEntryBinding
import com.velmerex.waterproof.model.ServicePictureModel
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.dialog.PromptDialog

class ServicePictureEntryAdapter(val ctx: Activity, val orderId: String?, val constructionOrTestType: Int) :
    BindingAdapter<AdapterServicePictureEntryBinding, ServicePictureModel>() {

    private var onclick: ((ServicePictureModel) -> Unit)? = null

    /**
     * Only the value 1 shows the delete link, and setDeleteTag maps null to 1.
     */
    private var deleteAddTag: Int = 1

    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureEntryBinding {
        return inflateBinding(AdapterServicePictureEntryBinding::inflate, parent)
    }

    fun setDeleteTag(deleteAddTag: Int?) {
        this.deleteAddTag = deleteAddTag ?: 1
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ServicePictureModel) {
        ServicePictureAddAct.start(ctx, orderId, model)
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureEntryBinding>, position: Int, model: ServicePictureModel) {
        holder.binding?.run {

            // Rooms with roomType 0 never show a delete link, whatever the delete tag is.
            if (model.roomType != 0) {
                // 删除tag
                if (deleteAddTag == 1) {
                    vTvDel.visible()
                    vTvDel.click {
                        // The room is handed to the setDelClick callback only after the user
                        // confirms; if no callback was set, confirming does nothing.
                        PromptDialog(ctx).setContent("确定删除该房间吗？").setLeft("取消").setRight("确定").setRightListener {
                            onclick?.invoke(model)
                        }.show()
                    }
                } else {
                    vTvDel.gone()
                }
            } else {
                vTvDel.gone()
            }

            roomName.text = model.roomName
            // A null percentage is shown as "0%".
            percentage.text = "${model.percentage ?: 0}%"
            // roomType is used as an index into the icon list, and the first icon is used when
            // findItemByIndex gives null.
            vIvBg.setBackgroundResource(icon.findItemByIndex(model.roomType) ?: icon[0])
        }
    }

    fun setDelClick(onclick: (ServicePictureModel) -> Unit) {
        this.onclick = onclick
    }

    /**
     * Built by createIcon the first time a row binds, then reused for every later row.
     */
    private val icon: List<Int> by lazy { createIcon() }

}
