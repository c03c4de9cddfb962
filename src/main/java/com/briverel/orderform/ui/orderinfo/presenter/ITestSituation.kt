/*
 * View callback that receives the loaded test-situation detail model.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import com.briverel.orderform.model.TestSituationModel

import briverel.common.ui.view.ICommon

interface ITestSituation:ICommon {
    fun getInfo(model: TestSituationModel)
}
