package com.briverel.my.adapter

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import briverel.common.model.PipConsumptionModel
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

/**
 * 管道用量: one row per pipe specification, its metres typed in; each change is told to setTextChange.
 */
class SubsidyPipConsumptionAdapter(val act: Activity) : BaseAdapter<PipConsumptionModel>() {

    private var textChange: (() -> Unit)? = null

    fun setTextChange(textChange: () -> Unit) {
        this.textChange = textChange
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_pip_consumption

    override fun bindData(holder: BaseViewHolder, position: Int, model: PipConsumptionModel) {
        holder.getView<TextView>(R.id.vTvName).text = model.name
        val vEtValue = holder.getView<EditText>(R.id.vEtValue)
        (vEtValue.tag as? TextWatcher)?.let { vEtValue.removeTextChangedListener(it) }
        vEtValue.setText(model.value)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                model.value = s.toString()
                textChange?.invoke()
            }
        }
        vEtValue.addTextChangedListener(watcher)
        vEtValue.tag = watcher
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PipConsumptionModel?) {
    }
}
