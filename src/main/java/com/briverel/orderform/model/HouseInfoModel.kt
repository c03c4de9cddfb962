/*
 * Plain data holder, with all fields nullable and defaulting to null, that describes a house
 * through integer codes for block, property, house, decoration, piping, room, kitchen, washroom
 * and modification, plus an offer string.
 */
package com.briverel.orderform.model

class HouseInfoModel(
    var blockInfo: Int? = null,
    var propertyType: Int? = null,
    var houseType: Int? = null,
    var decorationInfo: Int? = null,
    var decorationType: Int? = null,
    var pipingDirection: Int? = null,
    var roomType: Int? = null,
    var kitchenType: Int? = null,
    var washingroomType: Int? = null,
    var modifyType: Int? = null,
    var offer: String? = null,
    var main: Int? = null,
    var mainLocation: Int? = null
)
