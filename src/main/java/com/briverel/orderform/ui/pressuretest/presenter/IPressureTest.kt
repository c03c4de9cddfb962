/*
 * View side of a pressure test: takes the nullable order overview.
 */
package com.briverel.orderform.ui.pressuretest.presenter

import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.OrderOverviewModel

interface IPressureTest : ICommon {
    fun getOrderOverview(data: OrderOverviewModel?)
}
