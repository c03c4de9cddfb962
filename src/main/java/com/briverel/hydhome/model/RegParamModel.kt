package com.briverel.hydhome.model

/**
 * The registration under way: the phone and SMS code checked on the first page, the password and
 * the optional invitation code of the second.
 */
class RegParamModel(
    var mobile: String? = null,
    var vcode: String? = null,
    var password: String? = null,
    var code: String? = null
)
