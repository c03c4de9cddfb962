package com.velmerex.waterproof.model

/**
 * The material stock-check of an order (v1/app/order/queryMaterials, saved by addMaterial):
 * roomList and roomArea are JSON arrays of RoomModel.
 */
class MaterialInfoModel(
    var orderId: String? = null,
    var materialCheckArea: String? = null,
    var roomArea: String? = null,
    var roomList: String? = null,
    var additionalList: List<Item>? = null,
    var materialInfoList: List<Item>? = null
) {
    /** A typed-in row of either list. */
    open class Item(var name: String? = null)

    class AdditionalItem(name: String?) : Item(name)

    class MaterialInfoItem(name: String?) : Item(name)
}
