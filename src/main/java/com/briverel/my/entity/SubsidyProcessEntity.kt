package com.briverel.my.entity

/**
 * 补贴审核记录: who did what, when
 */
data class SubsidyProcessEntity(
    val operator: String? = null,
    val content: String? = null,
    val createTime: String? = null
)
