/*
 * Supplies a new mutable list of three shortcut entries, each a title with an icon, every time it
 * is invoked.
 */
package com.velmerex.other.adapter

import com.velmerex.other.R

import briverel.common.model.ItemModel

internal object JxsMineAdapterData1 : () -> MutableList<ItemModel> {
    override fun invoke(): MutableList<ItemModel> = mutableListOf<ItemModel>().apply {
        add(ItemModel("管路图下载", resource = R.drawable.ic_jxs_gltxz))
        add(ItemModel("防伪查询", resource = R.drawable.ic_jxs_fwcx))
        add(ItemModel("常见问题", resource = R.drawable.ic_jxs_cjwt))
    }
}
