/*
 * Gathers a service order's preparation details: tamper pictures, door pictures, the enterPress
 * and startPress values with their attachments, and a service address split into province, city
 * and area ids with their display texts. Every field defaults to null.
 */
package com.velmerex.waterproof.model

import briverel.common.model.AntiFakeModel
import briverel.common.model.FileModel

/**
 * This is not a data class, so equality and hashing compare references.
 */
class ServicePrepareDetailModel(
    var tamperPicList:List<AntiFakeModel>? = null,
    var servicingType: String? = null,
    var id: String? = null,
    val doorPicList:List<FileModel>? = null,
    val enterPress: String? = null,
    val enterPressAttachmentVO: FileModel? = null,
    val gentleAttachmentVO: FileModel? = null,
    val orderId: String? = null,
    val startPress: String? = null,
    val startPressAttachmentVO: FileModel? = null,
    val tamperStr: String? = null,
    val workSite: String? = null,
    var serviceAddr: String? = null,//勘察地址
    var serviceProvinceId: String? = null,
    var serviceProvinceText: String? = null,

    var serviceCityId: String? = null,
    var serviceCityText: String? = null,

    var serviceAreaId: String? = null,
    var serviceAreaText: String? = null,
    var serviceDetailAddr :String? = null
)
