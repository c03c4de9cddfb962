/*
 * Read-only holder of seller point and subsidy figures; every field is optional and defaults to
 * null.
 */
package briverel.common.model

data class SellerInfoModel(
    val exchangedVipPointsMonth: String? = null,
    val nowPoints: String? = null,
    val subsidyMethod: String? = null,
    val subsidyVipNumber: Int? = null
)
