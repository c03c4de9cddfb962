/*
 * Lays out the tabs in a single grid row whose span count equals the tab count, so each tab gets
 * an equal share of the width. The adapter's datas and index drive every bind: changing either
 * redraws all cells, while showCircle and hideCircle redraw only the matched cells. A tap reports
 * the tab's position and model to the function given to setTabClick. It does not move index
 * itself, so the highlight changes only when index is set.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import briverel.common.R

/**
 * The main screen's bottom tabs: one cell a BottomBarModel, the selected one (index) showing its
 * selected icon; a model's flag 1 shows the red dot on its tab.
 */
class BottomBarWidget(ctx: Context, attrs: AttributeSet?) : RecyclerView(ctx, attrs) {

    val mBottomBarAdapter = BottomBarAdapter()

    private var onTabClick: ((Int, BottomBarModel) -> Unit)? = null

    init {
        layoutManager = GridLayoutManager(context, 1)
        adapter = mBottomBarAdapter
    }

    fun setData(list: List<BottomBarModel>) {
        (layoutManager as GridLayoutManager).spanCount = Math.max(list.size, 1)
        mBottomBarAdapter.datas = list
    }

    fun setTabClick(onTabClick: (Int, BottomBarModel) -> Unit) {
        this.onTabClick = onTabClick
    }

    inner class BottomBarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var datas: List<BottomBarModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var index: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun showCircle(title: String) = setFlag(title, 1)

        fun hideCircle(title: String) = setFlag(title, 0)

        /**
         * Matches by title, so every tab with that title is changed; the flag is written onto the
         * model object itself.
         */
        private fun setFlag(title: String, flag: Int) {
            datas.forEachIndexed { i, model ->
                if (model.title == title) {
                    model.flag = flag
                    notifyItemChanged(i)
                }
            }
        }

        override fun getItemCount() = datas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_bar, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = datas[position]
            val view = holder.itemView
            view.findViewById<ImageView>(R.id.vIvIcon)?.setImageResource(if (position == index) model.iconSelector else model.icon)
            view.findViewById<TextView>(R.id.vTvTitle)?.apply {
                text = model.title
                isSelected = position == index
            }
            view.findViewById<View>(R.id.vCircle)?.visibility = if (model.flag == 1) View.VISIBLE else View.GONE
            view.setOnClickListener {
                // The position is read at tap time, not captured at bind, because cells can move
                // after a later refresh. NO_POSITION means the cell is no longer tied to an item,
                // and the tap is dropped.
                val i = holder.adapterPosition
                if (i != RecyclerView.NO_POSITION) onTabClick?.invoke(i, datas[i])
            }
        }
    }
}
