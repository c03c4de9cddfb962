package com.briverel.orderform.adapter

import androidx.recyclerview.widget.RecyclerView
import briverel.common.model.AttachModel

/** The leak photos of a finished order: a grid of thumbnails as ImageAdapter shows them. */
class LsImageAdapter(rv: RecyclerView) : ImageAdapter(rv) {

    fun notifyData(list: List<AttachModel>?) {
        notifyWithClear(list)
    }
}
