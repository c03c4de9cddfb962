package com.briverel.my.entity

/**
 * 银行支行
 */
data class BranchEntity(
    val id: String? = null,
    val branchName: String? = null
)
