package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/** A named photo group of the sample photos (大样图). */
data class BrandTgPictureModel(
    var name: String? = null,
    var pics: MutableList<FileModel?>? = null
)
