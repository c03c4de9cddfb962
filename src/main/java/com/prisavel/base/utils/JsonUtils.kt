/*
 * Turns any object into JSON text through one shared Gson.
 */
package com.prisavel.base.utils

import com.google.gson.Gson

object JsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
