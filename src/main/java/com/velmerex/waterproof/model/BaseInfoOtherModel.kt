/*
 * Holds the sections of a pipe or floor-heating order as plain nullable fields with no logic, so
 * each section may be null and the screens that edit one either skip it or create it on first
 * edit. The order person fields appear both at top level and inside CustomerInfo.
 */
package com.velmerex.waterproof.model

import briverel.common.model.PipConsumptionModel

/**
 * The base info of a pipe or floor-heating order, in sections (owner, project manager, products
 * bought, materials used, house, plumber), as loaded and saved whole.
 */
class BaseInfoOtherModel(
    var id: String? = null,
    var orderServiceType: Int? = null,
    var orgId: String? = null,
    var orderPersonType: Int? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var pressureTests: String? = null,
    var principalInfo: PrincipalModel? = null,
    var customerInfo: CustomerInfo? = null,
    var houseInfo: HouseInfo? = null,
    var productInfo: ProductInfo? = null,
    var qualityInfo: QualityInfo? = null,
    var plumberInfo: PlumberInfo? = null
) {
    /**
     * The owner section, which also carries a copy of the order person with a display name for its
     * type.
     */
    class CustomerInfo(
        var isPresent: Int? = null,
        var isCustomerPresent: Int? = null,
        var customerName: String? = null,
        var customerPhone: String? = null,
        var orderPersonType: Int? = null,
        var orderPersonTypeName: String? = null,
        var orderPerson: String? = null,
        var orderPersonPhone: String? = null
    )

    /**
     * House details as bare int codes, with no matching display-name fields.
     */
    class HouseInfo(
        var blockInfo: Int? = null,
        var roomType: Int? = null,
        var washingroomType: Int? = null,
        var kitchenType: Int? = null,
        var balconyType: Int? = null,
        var propertyType: Int? = null,
        var houseType: Int? = null,
        var decorationInfo: Int? = null,
        var decorationType: Int? = null,
        var pipingDirection: Int? = null,
        var modifyType: Int? = null,
        var main: Int? = null,
        var mainLocation: Int? = null
    )

    class ProductInfo(
        var serviceCardNo: String? = null,
        var serviceCardNo1: String? = null,
        var cbaName: String? = null,
        var distributorName: String? = null,
        var brandReason: Int? = null,
        var buySource: Int? = null
    )

    /**
     * Materials used: pipe consumption rows, picked pipe categories, the picked manifold and the
     * special products; the lists are mutable so pickers can add to them in place.
     */
    class QualityInfo(
        var consumption: String? = null,
        var pipingConsumption: MutableList<PipConsumptionModel>? = null,
        var productCategory: MutableList<PipModel>? = null,
        var manifoldProductId: String? = null,
        var manifoldProductName: String? = null,
        var manifoldSpecification: String? = null,
        var waterOutletNum: String? = null,
        var productSpecial: MutableList<SpecialPrdModel>? = null
    )

    /**
     * Holds only productsUse, which OtherInstructionFra writes and creates this section for when
     * absent.
     */
    class PlumberInfo(var productsUse: String? = null)
}
