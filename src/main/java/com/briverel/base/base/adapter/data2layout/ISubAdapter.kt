/*
 * Contract a typed section adapter meets so ParentAdapter can inflate, size, bind and click items
 * by view type.
 */
package com.briverel.base.base.adapter.data2layout

import android.view.View

import com.briverel.base.base.adapter.BaseViewHolder

interface ISubAdapter {
    val spanCount: Int

    val layoutId: Int

    val viewType: Int

    fun onIBindViewHolder(holder: BaseViewHolder, position: Int, model: Any)

    fun onIItemClick(itemView: View, pos: Int, model: Any)

}
