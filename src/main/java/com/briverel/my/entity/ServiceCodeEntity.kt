package com.briverel.my.entity

/**
 * 服务卡号查询: the card's dealer and distributor, and a hint to show
 */
data class ServiceCodeEntity(
    val hint: String? = null,
    val cbaName: String? = null,
    val distributorName: String? = null
)
