/*
 * View contract for the assign screen, on top of the shared ICommon callbacks.
 */
package com.briverel.orderform.ui.assignorder.presenter

import com.briverel.orderform.model.AssignOrderModel
import briverel.common.ui.view.ICommon

interface IAssignOrder: ICommon {

    fun getServiceByOrgArea(list: List<AssignOrderModel>?)

    fun assignSuc(type: Int)
}
