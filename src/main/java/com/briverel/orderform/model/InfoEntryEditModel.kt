package com.briverel.orderform.model

//信息录入 工单编辑
open class InfoEntryEditModel(
    var id: String? = null,
    var orderServiceType: Int? = null,
    var visitServiceTime: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var orderPersonType: Int? = null,
    var otherNotes: String? = null,
    var isInput: Int? = null,
    var customerInfo: OwnerInfoModel? = null,
    var plumberInfo: PlumberInfoModel? = null,
    var cpointsInfo: DevoteModel? = null,
    var productInfo: PrdBuyInfoModel? = null,
    var qualityInfo: MaterialsUsedModel? = null,
    var houseInfo: HouseInfoModel? = null,
    var statusIcon: Int? = null
)
