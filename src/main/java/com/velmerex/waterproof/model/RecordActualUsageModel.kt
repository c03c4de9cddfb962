package com.velmerex.waterproof.model

/** One row of actual material usage; deleteFlag 1 is an editable row, 2 a removed one. */
class RecordActualUsageModel(
    var id: String? = null,
    var servicingType: String? = null,
    var servicingTypeName: String? = null,
    var materialId: String? = null,
    var materialName: String? = null,
    var createDate: String? = null,
    var num: Int? = null,
    var unit: String? = null,
    var deleteFlag: Int? = null
)
