/*
 * One seller row, with its current points, address and name.
 */
package com.briverel.fortune.model

data class VipJxsJfModel(
    val nowPoints: String? = null,
    val sellerAddress: String? = null,
    val sellerName: String? = null
)
