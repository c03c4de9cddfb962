package com.velmerex.waterproof.model

/** A pipe product category picked for an order, with the pipe sizes used. */
class PipModel(var id: String? = null) {
    var name: String? = null
    var pipingSpecification: String? = null
}
