package com.velmerex.other.model

/**
 * One work area a user may choose (WorkAreaPopup).
 */
data class WorkAreaModel(val id: String? = null, val name: String? = null)
