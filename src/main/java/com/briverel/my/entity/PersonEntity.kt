package com.briverel.my.entity

/** A person of the "me" lists (a mate, an invited user, a customer): name, mobile, a remark and a time. */
data class PersonEntity(
    val id: String? = null,
    val name: String? = null,
    val mobile: String? = null,
    val remark: String? = null,
    val createTime: String? = null
)
