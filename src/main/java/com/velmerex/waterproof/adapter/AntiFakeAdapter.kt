/*
 * Binds each anti-counterfeit entry row, wiring two photo widgets, a code input, a scan button,
 * and a fitting photo and code input so that edits are written straight back into the row's
 * AntiFakeModel. Photo changes and non-empty text changes call onModify so the host can react to
 * the changed list. The option button on row 0 appends a blank model, while on later rows it
 * removes that row's own model.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterAntiFakeBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AntiFakeModel

class AntiFakeAdapter constructor(val ctx: AbsActivity<*>, val onModify: () -> Unit) :
    BindingAdapter<AdapterAntiFakeBinding, AntiFakeModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterAntiFakeBinding {
        return inflateBinding(AdapterAntiFakeBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterAntiFakeBinding>,
        position: Int,
        model: AntiFakeModel
    ) {
        holder.binding?.apply {
            vTvOption.visible()

            // Row 0 hides the divider and is labelled as the add entry; later rows show the
            // divider and are labelled as delete, matching the branch in the click handler below.
            if (position == 0) {
                vLine.gone()
                vTvOption.text = "添加"
            } else {
                vLine.visible()
                vTvOption.text = "删除"
            }

            // The title is written into the picture model before setData so the widget can show
            // it; a null allPic skips the naming and passes null on.
            model.allPic?.name = "管材类型规格照"
            vWidgetQjz.setData(model.allPic)
            vWidgetQjz.setOnModify(ctx) {
                model.allPic = vWidgetQjz.getFileModel()
                onModify.invoke()
            }

            model.tamperPic?.name = "管材防伪防串码照片"
            vWidgetFwm.setData(model.tamperPic)
            vWidgetFwm.setOnModify(ctx) {
                model.tamperPic = vWidgetFwm.getFileModel()
                onModify.invoke()
            }

            // A no-op listener is set before setContent so that filling in the stored value is not
            // reported as an edit through a listener left from an earlier bind of this holder.
            vWidgetFwmInput.setTextChange(ctx) {}
            vWidgetFwmInput.setContent(model.tamperStr)
            vWidgetFwmInput.setTextChange(ctx) {
                // Null or empty text is ignored, so clearing the field leaves the previous
                // tamperStr in the model.
                if (!it.isNullOrEmpty()) {
                    model.tamperStr = it
                    onModify.invoke()
                }
            }


            // Only non-first rows are marked selected, which lets the layout style the delete
            // button apart from the add button.
            vTvOption.isSelected = position > 0
            vTvOption.click {
                if (position == 0) {
                    notifyItem(AntiFakeModel())
                    onModify.invoke()
                } else {
                    notifyRemove(model)
                    onModify.invoke()
                }
            }

            // The scan button receives the tamperStr value current at bind time.
            vTvScan.setClick(ctx, model.tamperStr)

            model.pipeTamperPic?.name = "管件防伪防串码照片"
            vWidgetPipeTamperPic.setData(model.pipeTamperPic)
            vWidgetPipeTamperPic.setOnModify(ctx) {
                model.pipeTamperPic = vWidgetPipeTamperPic.getFileModel()
                onModify.invoke()
            }



            vWidgetPipeTamperStr.setTextChange(ctx) {}
            vWidgetPipeTamperStr.setContent(model.pipeTamperStr)
            vWidgetPipeTamperStr.setTextChange(ctx){
                if (!it.isNullOrEmpty()){
                    model.pipeTamperStr = it
                    onModify.invoke()
                }
            }

        }
    }


    override fun onItemClickListener(itemView: View, position: Int, model: AntiFakeModel?) {


    }



}
