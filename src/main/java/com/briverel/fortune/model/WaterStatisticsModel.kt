package com.briverel.fortune.model

// 流水统计
data class WaterStatisticsModel(
    val nowPoints: String? = null,//积分
    val pointsInfo: List<VipJxsJfModel>? = null//明细数据
)
