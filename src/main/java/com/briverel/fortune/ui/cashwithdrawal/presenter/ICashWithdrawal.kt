/*
 * The withdrawal screen's view contract: getInfo receives the wealth info that feeds the balance
 * line.
 */
package com.briverel.fortune.ui.cashwithdrawal.presenter

import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface ICashWithdrawal : ICommon {

    fun getInfo(model: WealthInfoModel)
}
