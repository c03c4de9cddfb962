package com.briverel.orderform.adapter

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** The picker's listener for a pick handed on as a list; a cancelled pick hands on nothing. */
internal fun picked(onResult: (ArrayList<LocalMedia>) -> Unit) = object : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) = onResult(result)
    override fun onCancel() {}
}
