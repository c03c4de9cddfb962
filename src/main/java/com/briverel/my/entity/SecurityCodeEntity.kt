package com.briverel.my.entity

/**
 * 防伪码查询结果
 */
data class SecurityCodeEntity(
    val info: String? = null,
    val username: String? = null,
    val firstSearchTime: String? = null,
    val searchCount: String? = null,
    val brand: String? = null,
    val price: String? = null,
    val feature: String? = null
)
