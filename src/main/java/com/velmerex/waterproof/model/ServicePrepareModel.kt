package com.velmerex.waterproof.model

/** What the service preparation screen saves (v1/app/orderServicePre/add). */
class ServicePrepareModel(
    var id: String? = null,
    var orderId: String? = null,
    var servicingType: String? = null,
    var serviceProvinceId: String? = null,
    var serviceProvinceText: String? = null,
    var serviceCityId: String? = null,
    var serviceCityText: String? = null,
    var serviceAreaId: String? = null,
    var serviceAreaText: String? = null,
    var serviceDetailAddr: String? = null,
    var inDoorId: String? = null,
    var gentleId: String? = null,
    var tamperPics: String? = null,
    var startPressureImageId: String? = null,
    var startTestImageId: String? = null,
    var enterPress: String? = null,
    var startPress: String? = null,
    var workSite: String? = null
) {
    /** Province, city and area as one text. */
    val ssq: String
        get() = listOfNotNull(serviceProvinceText, serviceCityText, serviceAreaText).joinToString("")
}
