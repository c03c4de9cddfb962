/*
 * Callbacks the cancel order presenter calls on success; getOrderInfoXDetail has an empty default
 * body, so implementers may skip it.
 */
package com.briverel.orderform.ui.cancelorder.presenter

import briverel.common.model.FieldModel
import briverel.common.model.WaterproofDetailModel
import briverel.common.ui.view.ICommon

interface ICancelOrder : ICommon {
    fun getFieldInfo(model: FieldModel?)
    fun endOrderSuc()
    fun getOrderInfoXDetail(data: WaterproofDetailModel?) {}
    fun examineCategorySuc()
}
