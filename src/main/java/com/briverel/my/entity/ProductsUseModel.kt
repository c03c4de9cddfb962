package com.briverel.my.entity

/**
 * 产品使用: a product, how many were used, and its unit
 */
data class ProductsUseModel(
    val name: String? = null,
    var num: String? = null,
    val unit: String? = null
)
