package com.briverel.orderform.model

/** One pipe product used on an order: its quality id and chosen specification (1-based index). */
class PipModel(var quality: String? = null, var pipingSpecification: String? = null)
