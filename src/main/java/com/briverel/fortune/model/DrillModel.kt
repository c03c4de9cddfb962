package com.briverel.fortune.model

/** One 财钻 record (amount and time). */
data class DrillModel(
    val amount: String? = null,
    val logTime: String? = null
)
