/*
 * Declares the callbacks that TestSituationPresenter uses to hand its view a loaded situation
 * model and a possibly null pressure-test detail.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.orderform.model.TestSituationModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.ui.view.ICommon

interface ITestSituation : ICommon {

    fun getInfo(model: TestSituationModel)

    fun getPressureTestDetail(model: PressureTestDetailModel?)
}
