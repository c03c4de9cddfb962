/*
 * Plain data holder, with every field nullable and defaulting to null, for a person's id, contact,
 * label, service type and order counts.
 */
package com.briverel.orderform.model

class AssignOrderModel(
    var id: String? = null,
    var avatar: String? = null,
    var name: String? = null,
    var mobile: String? = null,
    var lable: String? = null,
    var serviceType: Int? = null,
    var isSign: Int? = null,
    var receiveOrders: Int? = null,
    var finshOrders: Int? = null,
    var isRed: Int? = null
)
