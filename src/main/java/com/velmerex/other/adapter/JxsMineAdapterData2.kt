/*
 * Supplies a new mutable list holding the single invite-friends entry on each invocation.
 */
package com.velmerex.other.adapter

import com.velmerex.other.R

import briverel.common.model.ItemModel

internal object JxsMineAdapterData2 : () -> MutableList<ItemModel> {
    override fun invoke(): MutableList<ItemModel> = mutableListOf<ItemModel>().apply {
        add(ItemModel("邀请好友", resource = R.drawable.ic_jxs_invite))
    }
}
