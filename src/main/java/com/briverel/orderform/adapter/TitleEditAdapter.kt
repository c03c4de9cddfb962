/*
 * Shows a single header row with a title, an optional HTML tip and an edit button whose visibility
 * follows isHideEdit. The adapter's data is only a dummy Int, so show() and hide() decide whether
 * the row exists at all. bindData reads the title, html and onEdit fields each time it binds, so
 * setHtml and setOnEdit take effect only on the next bind.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

class TitleEditAdapter(var title: String) : BaseAdapter<Int>() {

    var isHideEdit: Boolean = true
    private var onEdit: (() -> Unit)? = null
    private var html: String? = null

    fun hide() {
        clear()
        notifyDataSetChanged()
    }

    fun show() {
        // The empty check stops repeated show() calls from adding a second row.
        if (getDatas().isEmpty()) {
            add(1)
            notifyDataSetChanged()
        }
    }

    fun notifyTitle(title: String) {
        this.title = title
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_title_edit
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvEdit = holder.getView(R.id.mTvEdit) as TextView
        mTvTitle.text = title
        val mTvHtml = holder.getView<TextView>(R.id.mTvHtml)
        BaseUtils.setVisible(mTvHtml, if (html == null) -1 else 1)
        // A null html becomes an empty string, so fromHtml still gets text while the view above is
        // passed -1.
        mTvHtml.text = android.text.Html.fromHtml(html ?: "", android.text.Html.FROM_HTML_MODE_LEGACY)
        mTvEdit.setOnClickListener {
            onEdit?.invoke()
        }
        if (isHideEdit)
            BaseUtils.setVisible(mTvEdit, -1)
        else
            BaseUtils.setVisible(mTvEdit, 1)
    }

    /** A tip under the title, in simple HTML. */
    fun setHtml(html: String) {
        this.html = html
    }

    fun setOnEdit(onEdit: () -> Unit) {
        this.onEdit = onEdit
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
    }

}
