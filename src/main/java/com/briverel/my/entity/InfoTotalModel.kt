package com.briverel.my.entity

/**
 * 数据统计: reservations made and finished, plumbers who finished one, subsidies applied for and
 * granted, and the money granted
 */
data class InfoTotalModel(
    val orderReserveNum: Int? = null,
    val orderFinishNum: Int? = null,
    val plumberDoneNum: Int? = null,
    val subsidyApplyNum: Int? = null,
    val subsidyGrantNum: Int? = null,
    val subsidyMoneyTotal: String? = null
)
