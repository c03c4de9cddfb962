package com.briverel.orderform.model

/** The plumber part of an order's info entry. */
class PlumberInfoModel(
    var isPlumberPresent: Int? = null,
    var plumber: String? = null,
    var plumberPhone: String? = null,
    var plumberAddr: String? = null,
    var plumberTags: String? = null,   // comma-separated tag ids
    var productsUse: List<ProductUse>? = null,
    var subsidyMoney: String? = null
) {
    class ProductUse(var name: String? = null, var num: String? = null, var unit: String? = null)
}
