/*
 * View side of an order's detail: the loaded order info and receiveOrder.
 */
package com.briverel.orderform.ui.detail.presenter

import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.OrderInfoModel

interface IOrderDetail : ICommon {
    fun getInfo(model: OrderInfoModel?)
    fun receiveOrder()
}
