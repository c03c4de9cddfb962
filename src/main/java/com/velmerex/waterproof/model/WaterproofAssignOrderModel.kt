package com.velmerex.waterproof.model

/** Who may do an order's work (construction and service staff) and who is assigned now. */
class WaterproofAssignOrderModel(
    var constructPerson: String? = null,
    var constructPersonName: String? = null,
    var servicePerson: String? = null,
    var servicePersonName: String? = null,
    var constructPersonList: List<OrgUserModel>? = null,
    var servicePersonList: List<OrgUserModel>? = null
)
