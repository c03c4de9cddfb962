/*
 * View side of an order's info: nullable field definitions, then the order.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.OrderInfoModel

interface IOrderInfo : ICommon {
    fun getField(model: FieldModel?)
    fun getInfo(model: OrderInfoModel)
}
