/*
 * The 推荐分 view contract. Both methods default to doing nothing, so a view overrides only the
 * results it shows.
 */
package com.briverel.fortune.ui.sellScore.presenter

import com.briverel.fortune.model.SellScoreModel
import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface ISellScore : ICommon {

    fun getWealthInfo(model: WealthInfoModel) {}

    fun getSellScoreList(list: MutableList<SellScoreModel>?) {}
}
