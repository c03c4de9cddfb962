package com.velmerex.waterproof.model

/** An order's work site (dict workSit) and, for 2 and 3, its floors. */
class WorkSiteDetailModel(
    var workSite: String? = null,
    var pipingNameList: List<WorkSiteModel>? = null
)
