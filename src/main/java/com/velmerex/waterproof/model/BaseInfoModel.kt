package com.velmerex.waterproof.model

/** The base info of a waterproof order (v1/app/order/queryBase, saved by conBaseSave / ispBaseSave). */
class BaseInfoModel(
    var orderId: String? = null,
    var serviceProvince: String? = null,
    var serviceProvinceText: String? = null,
    var serviceCity: String? = null,
    var serviceCityText: String? = null,
    var serviceArea: String? = null,
    var serviceAreaText: String? = null,
    var address: String? = null,
    var serviceDetailAddr: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var projectManagerName: String? = null,
    var projectManagerPhone: String? = null,
    var decorateCompany: String? = null,
    var pipingBrand: String? = null,
    var pipingBrandName: String? = null,
    var constructArea: String? = null,
    var installFlag: String? = null,
    var installFlagName: String? = null,
    var waterFlag: String? = null,
    var waterFlagName: String? = null,
    var waterType: String? = null,
    var waterTypeName: String? = null,
    var constructType: String? = null,
    var constructTypeName: String? = null,
    var serviceCardNo: String? = null,
    var cbaName: String? = null,
    var distributorName: String? = null,
    var sgArea: String? = null
)
