/*
 * Shows material usage rows that are either editable or read-only, chosen per row by deleteFlag.
 * Editable rows write the typed quantity and unit straight back into their RecordActualUsageModel,
 * and delete taps go to the callback set by setDelClick.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterRecordActualUsageAddBinding
import com.velmerex.waterproof.model.RecordActualUsageModel
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class RecordActualUsageAddAdapter(val ctx:Activity):BindingAdapter<AdapterRecordActualUsageAddBinding,RecordActualUsageModel>() {
    private var onDelClick:((Int)->Unit)?=null
    override fun onCreateViewBinding(parent: ViewGroup): AdapterRecordActualUsageAddBinding {
        return inflateBinding(AdapterRecordActualUsageAddBinding::inflate,parent)
    }

    override fun bindData(holder: BindingVH<AdapterRecordActualUsageAddBinding>, position: Int, model: RecordActualUsageModel) {
            holder.binding?.apply {
                servicingType.text=model.servicingTypeName
                createDate.text=model.createDate
                materialName.text=model.materialName
                // A deleteFlag of 1 gives an editable row with the delete icon and inputs shown;
                // any other value gives the read-only text.
                if(model.deleteFlag==1){
                    gone(vTvValue)
                    visible(vIvDel)
                    // The index is looked up in data at tap time, not taken from position, so it
                    // follows the list as rows are removed; it is -1 if the model is gone.
                    vIvDel.click {
                        // The callback gets the row's position; the screen removes the row.
                        onDelClick?.invoke(data.indexOf(model))
                    }
                    visible(vWidgetInput)
                    vWidgetNum.setContent(model.num)
                    // This must be read before the tag is overwritten: a non-null tag means this
                    // recycled view already has the unit watcher, so a second one isn't added.
                    val unitWatched=vEtUnit.tag!=null
                    vEtUnit.tag=model
                    vEtUnit.setText(model.unit?:"")
                    vWidgetNum.setTextChanged (ctx){
                        model.num=it.toIntOrNull()
                    }
                    if(!unitWatched){
                        vEtUnit.afterTextChanged {
                            //只有当前获得焦点的是这个输入框时才更新数据
                            if(ctx.currentFocus==vEtUnit){
                                (vEtUnit.tag as? RecordActualUsageModel)?.unit=it.toString()
                            }
                        }
                    }
                }else{
                    gone(vIvDel)
                    visible(vTvValue)
                    // A null num shows as 0 and a null unit as nothing, e.g. num 5 with unit "kg"
                    // gives "5kg", and both null give "0".
                    vTvValue.text=(model.num?:0).toString()+(model.unit?:"")
                    gone(vWidgetInput)
                }
            }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: RecordActualUsageModel) {

    }

    fun setDelClick(onDelClick:(Int)->Unit){
        this.onDelClick=onDelClick
    }
}
