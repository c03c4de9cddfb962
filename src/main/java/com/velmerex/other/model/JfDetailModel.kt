/*
 * Holds one record whose fields all default to null, so any may be absent.
 */
package com.velmerex.other.model

data class JfDetailModel(
    val createTime: String? = null, val id: Int? = null, val mobile: String? = null,
    val money: String? = null, val realname: String? = null, val remark: String? = null,
    val status:
    Int? = null,
    val type: Int? = null,
)
