package com.velmerex.other.model

/**
 * A dealer's exchange address (app/user/getSellerList).
 */
data class SubsidyExchangeAddressModel(val sellerName: String? = null, val sellerAddress: String = "")
