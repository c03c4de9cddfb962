package com.velmerex.waterproof.model

/** A product of an organisation (special fitting or manifold) and how many of each size are used. */
class SpecialPrdModel(
    var productId: String? = null,
    var name: String? = null,
    var modeTwenty: String? = null,
    var modeTwentyFive: String? = null,
    var modeThirtyTwo: String? = null
) {
    override fun toString(): String = name ?: ""
}
