/*
 * Plain nullable data holder for construction details: project manager contact, a consumption
 * string, and mutable lists of product categories and piping consumption.
 */
package com.briverel.orderform.model

import briverel.common.model.PipConsumptionModel

class MaterialsUsedModel(
    //材料使用及施工信息
    var projectManager: String? = null,
    var consumption: String? = null,
    var projectManagerPhone: String? = null,
    var productCategory: MutableList<PipModel>?=null,
    var pipingConsumption: MutableList<PipConsumptionModel>?=null
)
