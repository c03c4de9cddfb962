/*
 * View side of a work order tab: one page of rows and operation success.
 */
package com.briverel.orderform.ui.workstate.presenter

import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.WorkOrderModel

interface IWorkOrderState : ICommon {
    fun getOrderList(list: List<WorkOrderModel>?)
    fun operateSuc()
}
