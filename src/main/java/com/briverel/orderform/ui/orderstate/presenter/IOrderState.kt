/*
 * Callbacks a view implements to receive order-list and order-action results; the last two default
 * to no-ops.
 */
package com.briverel.orderform.ui.orderstate.presenter

import com.briverel.orderform.model.OrderModel

import briverel.common.ui.view.ICommon

interface IOrderState : ICommon {

    fun getOrderlist(list: List<OrderModel>?)
    fun receiveOrder()

    fun checkServiceTime(){}
    fun signInSuccess(){}
}
