/*
 * Holds the single placeholder item 1 so the section shows one title row. hide calls notifyClear,
 * and show adds item 1 back only while the data is empty. notifyTitle changes the text and
 * rebinds, and bindData shows the mTvMust marker only when isMust is true.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

/** A section title row (shown at first); isMust marks a section that must have photos. */
class TitleAdapter(var title: String = "", val isMust: Boolean = false) : BaseAdapter<Int>() {

    init {
        add(1)
    }

    fun hide() {
        notifyClear()
    }

    fun show() {
        // The emptiness check stops repeated show calls from adding a second title row.
        if (datas.isEmpty()) notifyItem(1)
    }

    fun notifyTitle(title: String) {
        this.title = title
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_title

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
        holder.getView<TextView>(R.id.mTvTitle).text = title
        BaseUtils.setVisible(holder.getView<TextView>(R.id.mTvMust), if (isMust) 1 else -1)
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
    }
}
