package com.briverel.my.entity

/**
 * 订单进度: what happened to the order, and when
 */
data class OrderProcessEntity(
    val content: String? = null,
    val createTime: String? = null
)
