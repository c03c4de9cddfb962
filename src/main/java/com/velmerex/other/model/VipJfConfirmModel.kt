/*
 * Holds one confirmation record; all six fields are nullable and default to null, so any may be
 * omitted.
 */
package com.velmerex.other.model

data class VipJfConfirmModel(
    val id: String? = null,
    val plumberName: String? = null, //管道工姓名
    val plumberPhone: String? = null, // 管道工电话
    val serviceAddr: String? = null, //服务地址
    val offlineFlag: Int? = null, // 线下标志
    val visitServiceTime: String? = null
)
