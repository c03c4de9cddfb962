/*
 * Shows dictionary options as text cells in a grid and keeps at most one selected entry, matched
 * by its code rather than by object identity. setSelected sets the selection from outside and
 * redraws without firing any callback. A tap changes the selection, redraws, then calls onModify
 * and finally the listener set through setItemClick. setCancelSelected decides whether tapping the
 * selected option clears it or is ignored.
 */
package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.model.DictModel

/**
 * type picks the item layout: 1 to 4 each map to their own layout, and any other value uses a
 * fifth; spanCount is the number of grid columns.
 */
class OptionItemAdapter(val ctx: Activity, val spanCount: Int = 4,val type:Int = 1,val onModify:(()->Unit)? = null) : BaseAdapter<DictModel>() {
    var selectedModel: DictModel? = null

    /**
     * When true, tapping the selected option clears the selection; when false, such a tap does
     * nothing.
     */
    private var cancelSelected: Boolean = false

    /**
     * 选中状态数据
     */
    fun setSelected(pass: Int?) {
        // For example, pass 3 selects the first entry whose code is "3"; if no entry matches, the
        // selection becomes null.
        selectedModel = if (pass != null) {
            data.firstOrNull {
                it.code == pass.toString()
            }
        } else {
            null
        }

        notifyChanged()
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setCancelSelected(cancelSelected: Boolean):OptionItemAdapter {
        this.cancelSelected = cancelSelected
        return this
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: DictModel) {
        val view = holder.getView(R.id.vTvValue) as TextView

        view.text = model.value

        // Codes are compared, so every entry sharing the selected code is highlighted.
        view.isSelected = model.code == selectedModel?.code
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return when (type) {
            1 -> {
                R.layout.adapter_option_item
            }
            2 -> {
                R.layout.adapter_option_item_1
            }
            3 -> {
                R.layout.adapter_option_item_2
            }
            4 -> {
                R.layout.adapter_option_item_3
            }
            else -> {
                R.layout.adapter_option_item_4
            }
        }
    }

    private var onclick:((DictModel?)->Unit)? = null

    override fun onItemClickListener(itemView: View?, position: Int, model: DictModel) {
        if (cancelSelected) {
            // The inner null check matters only when the tapped code is null and nothing is
            // selected; in that case the tapped model becomes selected.
            selectedModel = if (model.code == selectedModel?.code) {
                if (selectedModel != null) {
                    null
                } else {
                    model
                }
            } else {
                model
            }
            notifyChanged()

            if(onModify != null){
                onModify.invoke()
            }
            // The listener receives null when the tap cleared the selection.
            onclick?.invoke(selectedModel)
        } else {
            // A tap on the current option returns early, with no redraw and no callbacks.
            if (model.code == selectedModel?.code) {
                return
            }

            selectedModel = model

            notifyChanged()

            if(onModify != null){
                onModify.invoke()
            }
            onclick?.invoke(model)
        }

    }

    fun setItemClick(onclick:(DictModel?)->Unit){
        this.onclick = onclick
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(spanCount).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_10))
        }
    }
}
