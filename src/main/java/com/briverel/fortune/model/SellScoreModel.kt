/*
 * One points record, carrying the amount, source, time, organisation name and type.
 */
package com.briverel.fortune.model

data class SellScoreModel(
    val amount: String? = null,
    val fromId: String? = null,
    val id: Int? = null,
    val isSpecial: Int? = null,
    val logTime: String? = null,//时间
    val name: String? = null,
    val orgName: String? = null,//机构名
    val type: Int? = null
)
