/*
 * View callbacks GiftPresenter invokes; empty defaults let each fragment override only the results
 * it uses.
 */
package com.briverel.fortune.ui.gift.presenter

import com.briverel.fortune.model.WaterStatisticsModel
import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface IGift : ICommon {

    fun getWealthInfo(model: WealthInfoModel) {}

    fun getUrl(url: String) {}

    fun getWaterStatistics(model: WaterStatisticsModel?) {}

}
