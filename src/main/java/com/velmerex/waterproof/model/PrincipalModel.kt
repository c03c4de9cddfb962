package com.velmerex.waterproof.model

/** The project manager of an order: their person type, name and phone. */
class PrincipalModel(
    var principalType: Int? = null,
    var projectManager: String? = null,
    var projectManagerPhone: String? = null
)
