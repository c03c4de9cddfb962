package briverel.common.ui.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import briverel.common.R

/**
 * A list whose rows are parted by a base line (the row's vLine): every row shows it but the last.
 * Subclasses bind their rows and call super.bindData.
 */
abstract class BaselineAdapter<T> : BaseAdapter<T>() {

    override fun bindData(holder: BaseViewHolder, position: Int, model: T) {
        holder.getView<View>(R.id.vLine)?.visibility =
            if (position == datas.size - 1) View.GONE else View.VISIBLE
    }
}
