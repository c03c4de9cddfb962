/*
 * Typed base for sub-adapters: the untyped ISubAdapter callbacks cast the model to T and forward
 * it, so items of this viewtype must really be T.
 */
package com.briverel.base.base.adapter.data2layout

import android.view.View

import com.briverel.base.base.adapter.BaseViewHolder

abstract class SubAdapter<T> : ISubAdapter {

    abstract fun onBindViewHolder(holder: BaseViewHolder, position: Int, model: T)

    abstract fun onItemClick(itemView: View, pos: Int, model: T)


    override fun onIBindViewHolder(holder: BaseViewHolder, position: Int, model: Any) {
        onBindViewHolder(holder, position, model as T)
    }

    override fun onIItemClick(itemView: View, pos: Int, model: Any) {
        onItemClick(itemView, pos, model as T)
    }
}
