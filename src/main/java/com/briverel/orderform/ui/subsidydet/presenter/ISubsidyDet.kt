/*
 * View side of a subsidy detail: order info and the apply check.
 */
package com.briverel.orderform.ui.subsidydet.presenter

import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.OrderInfoModel

interface ISubsidyDet : ICommon {
    fun getInfo(model: OrderInfoModel?)
    fun checkSubsidyApply()
}
