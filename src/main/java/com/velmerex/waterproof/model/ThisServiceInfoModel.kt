package com.velmerex.waterproof.model

/** "This service" info of an order (v1/app/order/service/detail, saved by service/update). */
class ThisServiceInfoModel(
    var orderId: String? = null,
    var contactType: String? = null,
    var contactTypeName: String? = null,
    var contactPerson: String? = null,
    var contactPersonPhone: String? = null,
    var isPresent: String? = null,
    var isPresentName: String? = null,
    var customerPresent: String? = null,
    var isCustomerPresentName: String? = null,
    var paintType: String? = null,
    var paintTypeName: String? = null,
    var other: String? = null,
    var waterProofNum: String? = null,
    var pluggNum: String? = null,
    var remark: String? = null,
    var visitServiceTime: String? = null,
    var signInTime: String? = null
)
