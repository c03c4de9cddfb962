/*
 * Hosts one vlayout section of mixed SubModel items and routes each item to the registered
 * ISubAdapter whose viewType equals the item's viewtype. Register sub-adapters before data is
 * shown, and keep their viewType values unique: lookups use singleOrNull, so a duplicate or
 * missing match leaves the item unbound. add, addAll, remove and clear only change the list, while
 * the notify methods also redraw everything.
 */
package com.briverel.base.base.adapter.data2layout

import android.view.LayoutInflater
import android.view.ViewGroup

import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.briverel.base.base.adapter.BaseViewHolder

open class ParentAdapter : DelegateAdapter.Adapter<BaseViewHolder>() {

    private val datas: MutableList<Any> by lazy { mutableListOf() }

    private val subList: MutableList<ISubAdapter> by lazy { mutableListOf() }

    fun addAdapter(adapter: ISubAdapter) {
        subList.add(adapter)
    }

    fun clearAdapter() {
        subList.clear()
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        findAdapter(position)?.let {
            // The click listener captures the position from the latest bind, and that position is
            // passed to onIItemClick.
            holder.itemView.setOnClickListener { v ->
                it.onIItemClick(v, position, datas[position])
            }
            it.onIBindViewHolder(holder, position, datas[position])
        }
    }

    /**
     * Read by onCreateLayoutHelper: 1 gives a linear list, and 2 gives a two-column grid where
     * each item spans its sub-adapter's spanCount.
     */
    var spancount = 1
    override fun onCreateLayoutHelper(): LayoutHelper {
        return if (spancount > 1) {
            GridLayoutHelper(spancount).apply {
                setAutoExpand(false)
                setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Subtracting startPosition turns the position the grid reports into an
                        // index within this adapter's own list.
                        findAdapter(position - startPosition)?.let {
                            if (getItemViewType(position - startPosition) == it.viewType) {
                                return it.spanCount
                            }
                        }
                        return 1
                    }
                })
            }
        } else {
            LinearLayoutHelper()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // An unmatched viewType, such as -1, gets a holder wrapped around null instead of an
        // inflated layout.
        return subList.singleOrNull { it.viewType == viewType }?.run {
            BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            )
        } ?: BaseViewHolder(null)
    }

    private fun findAdapter(position: Int) = subList.singleOrNull { it.viewType == getItemViewType(position) }

    override fun getItemViewType(position: Int): Int {
        // Positions out of range and items that are not SubModels report -1.
        datas.takeIf { position < it.size }?.get(position)?.apply {
            if (this is SubModel) {
                return viewtype
            }
        }
        return -1
    }

    fun clear() {
        datas.clear()
    }

    fun remove(item: SubModel) {
        datas.remove(item)
    }

    fun addAll(list: List<SubModel>?) {
        datas.apply {
            list?.let {
                addAll(it)
            }
        }
    }

    fun add(item: SubModel?) {
        datas.apply {
            item?.let {
                add(it)
            }
        }
    }

    /**
     * 刷新单条
     */
    fun notifyItem(item: SubModel?) {
        add(item)
        notifyDataSetChanged()
    }

    /**
     * 刷新多条数据
     */
    fun notifyItems(items: List<SubModel>?) {
        datas.addAll(items ?: return)
        notifyDataSetChanged()
    }

    /**
     * 移除多条数据并刷新
     */
    fun notifyRemoveItems(items: List<SubModel>?) {
        (items ?: return).forEach {
            remove(it)
        }
        notifyDataSetChanged()
    }

}
