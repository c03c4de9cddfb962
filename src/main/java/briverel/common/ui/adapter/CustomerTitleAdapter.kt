package briverel.common.ui.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import briverel.common.R

/**
 * A section title row in a vlayout list; it has no row until showItem, and hideItem takes the row
 * away again.
 */
class CustomerTitleAdapter(val title: String) : BaseAdapter<String>() {

    fun showItem() {
        if (datas.isEmpty()) notifyItem(title)
    }

    fun hideItem() {
        notifyClear()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_customer_title

    override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
        holder.getView<TextView>(R.id.vTvTitle).text = model
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
    }
}
