package com.briverel.my.entity

/** 服务专员申请: who applied, where they serve, and its state (status 1 审核中, 2 已通过, -1 已驳回). */
data class CommissionerEntity(
    val id: String? = null,
    val realname: String? = null,
    val mobile: String? = null,
    val serviceArea: String? = null,
    val status: Int? = null,
    val statusName: String? = null,
    val applyTime: String? = null,
    val examineTime: String? = null
)
