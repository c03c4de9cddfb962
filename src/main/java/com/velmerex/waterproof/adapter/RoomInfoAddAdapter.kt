/*
 * Lists room fields with a numeric input each. Every edit, typed or from the calculator popup, is
 * stored into that row's RoomModel.keyValue, and the whole data list is passed to the change
 * callback.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterRoomInfoAddBinding
import com.velmerex.waterproof.model.RoomModel
import com.velmerex.waterproof.widget.ComputerPopup
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click

class RoomInfoAddAdapter(val ctx:Activity,val change:(List<RoomModel>)->Unit):BindingAdapter<AdapterRoomInfoAddBinding,RoomModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterRoomInfoAddBinding {
        return inflateBinding(AdapterRoomInfoAddBinding::inflate,parent)
    }

    override fun bindData(holder: BindingVH<AdapterRoomInfoAddBinding>, position: Int, model: RoomModel) {
        holder.binding?.apply {
            vIvJsj.click {
                ComputerPopup.create(ctx)
                    .setConfirm {
                        model.keyValue=it
                        vEtInput.setText(model.keyValue)
                        // The list is reported here too, because the setText above may run while
                        // the input has no focus, and the watcher then skips the update.
                        change(data)
                    }.show()
            }
            vTvName.text=model.keyName
            vEtInput.tag=model
            vEtInput.setText(model.keyValue)
            vEtInput.setNumberPoint()
            vEtInput.afterTextChanged {
                //只有当前获得焦点的是这个输入框时才更新数据
                if(ctx.currentFocus==vEtInput && vEtInput.tag===model){
                    model.keyValue=it.toString()
                    change(data)
                }
            }
        }
    }
    override fun onItemClickListener(itemView: View, position: Int, model: RoomModel) {}

}
