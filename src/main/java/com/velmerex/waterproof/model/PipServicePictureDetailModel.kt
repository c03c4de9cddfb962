package com.velmerex.waterproof.model

import briverel.common.model.FileModel

/** The pipe service photos of an order (or of one floor): photo groups, videos, exit photo and the entry photo. */
class PipServicePictureDetailModel(
    var pipingPicList: List<PipServicePictureModel>? = null,
    var videoAttachIdVOList: List<FileModel>? = null,
    var exitIdsVOList: List<FileModel>? = null,
    var doorAttachmentVOList: List<FileModel>? = null
)
