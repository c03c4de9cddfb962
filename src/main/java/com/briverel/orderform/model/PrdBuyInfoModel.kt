/*
 * Holds where and through whom a product was bought, with every field nullable and defaulting to
 * null.
 */
package com.briverel.orderform.model

/**
 * As a plain class rather than a data class, two instances compare by identity and have no
 * generated copy.
 */
class PrdBuyInfoModel(
    var serviceCardNo: String? = null,      //服务卡号
    var cbaName: String? = null,        //团购名称
    var distributorName: String? = null,         //拓展人
    var brandReason: Int? = null,
    var buySource: Int? = null,          //购买来源
    var dealer: String? = null,        //代理商名称
    var dealerPhone: String? = null,          //代理商手机号
    var decoration: String? = null,        //装修公司
    var otherSource: String? = null,      //其他购买来源
)
