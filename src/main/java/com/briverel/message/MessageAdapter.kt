/*
 * Fills each message row from a NoticeEntity's title, content and createTime exactly as they are,
 * with no formatting. The click handler is empty, so tapping a row does nothing.
 */
package com.briverel.message

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.hydhome.R
import com.briverel.push.getui.entity.NoticeEntity

/** A row of the message screens: the message's title, content and time. */
class MessageAdapter : BaseAdapter<NoticeEntity>(false) {
    override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_message

    override fun bindData(holder: BaseViewHolder, position: Int, model: NoticeEntity) {
        holder.getView<TextView>(R.id.vTvTitle).text = model.title
        holder.getView<TextView>(R.id.vTvContent).text = model.content
        holder.getView<TextView>(R.id.vTvTime).text = model.createTime
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: NoticeEntity?) {}
}
