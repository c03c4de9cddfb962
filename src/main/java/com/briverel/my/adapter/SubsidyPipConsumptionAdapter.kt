/*
 * Writes each typed value straight into its PipConsumptionModel and then calls the one registered
 * callback, so the owner can read the models again after every change.
 */
package com.briverel.my.adapter

import android.app.Activity
import android.view.View
import briverel.common.model.PipConsumptionModel
import briverel.common.widget.common.ItemInputLayout
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

/**
 * 管道用量: one row per pipe specification, its metres typed in; each change is told to setTextChange.
 */
class SubsidyPipConsumptionAdapter(val act: Activity) : BaseAdapter<PipConsumptionModel>() {

    /**
     * Only one listener is kept, and a later setTextChange replaces it.
     */
    private var textChange: (() -> Unit)? = null

    fun setTextChange(textChange: () -> Unit) {
        this.textChange = textChange
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_pip_consumption

    override fun bindData(holder: BaseViewHolder, position: Int, model: PipConsumptionModel) {
        val vWidgetInput = holder.getView<ItemInputLayout>(R.id.vWidgetInput)
        vWidgetInput.setTitle(model.name ?: "")
        // The listener is cleared before setContent, so filling a recycled row does not write into
        // a model or fire textChange. It is then set again for this row's model.
        vWidgetInput.setaddTextChanged(null)
        vWidgetInput.setContent(model.value ?: "")
        vWidgetInput.setaddTextChanged {
            model.value = it
            textChange?.invoke()
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PipConsumptionModel?) {
    }
}
