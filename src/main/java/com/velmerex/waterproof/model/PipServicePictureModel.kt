package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/** One photo group of the pipe service photos: its name, whether it is required (1), deletable (1) and its photos. */
data class PipServicePictureModel(
    var name: String? = null,
    var required: Int? = null,
    var deleteFlag: Int? = null,
    var pics: MutableList<FileModel?>? = null
)
