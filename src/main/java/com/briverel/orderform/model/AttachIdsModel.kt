package com.briverel.orderform.model

import briverel.common.model.AttachModel

/** The pipe photo groups of an order's detail. */
class AttachIdsModel(
    var entrance: List<AttachModel>? = null,
    var toilet: List<AttachModel>? = null,
    var kitchen: List<AttachModel>? = null,
    var balcony: List<AttachModel>? = null,
    var other: List<AttachModel>? = null,
    var separator: List<AttachModel>? = null,
    var piping: List<AttachModel>? = null,
    var voucher: List<AttachModel>? = null,
    var video: List<AttachModel>? = null
)
