package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/** One photo group of a room: its name, whether it is required and how many photos at least. */
data class ServicePictureAddModel(
    var typeName: String? = null,
    var required: Int? = null,
    var num: Int? = null,
    var pics: MutableList<FileModel?>? = null
)
