/*
 * What the 财钻 page's view receives: the wealth header, a list of 财钻 records and the games. Either
 * list may be null.
 */
package com.briverel.fortune.ui.drill.presenter

import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface IFinancialDrill : ICommon {

    fun getWealthInfo(model: WealthInfoModel)

    fun getDrilllist(list: MutableList<DrillModel>?)

    fun getGames(list: MutableList<GameModel>?)
}
