package com.velmerex.other.model

/**
 * pointsNumber is a nullable String, so parse it before doing any arithmetic.
 */
data class VipJfDetailModel(
    val exchangeTime: String? = null, //兑换时间
    val mobile: String? = null, //手机号
    val name: String? = null, //人员姓名
    val orgName: String? = null, //机构名称
    val pointsNumber: String? = null, //抵扣积分
    val remark: String? = null, //备注
    val sellerName: String? = null, //卖家名称
    val serviceAddr: String? = null, //使用地址
)
