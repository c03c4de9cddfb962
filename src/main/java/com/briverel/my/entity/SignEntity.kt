package com.briverel.my.entity

/**
 * 签到结果: 连续签到天数, 本次获得的勋章
 */
data class SignEntity(
    val signDays: String? = null,
    val diamond: String? = null
)
