/*
 * Mutable holder of the owner's presence flags, contact details and service address, where each
 * region level has an id and a text.
 */
package com.briverel.orderform.model

class OwnerInfoModel(

        var isCustomerPresent: Int? = null,
        var isPresent: Int? = null,// 为空/1 业主在，其他表示不在
        var customerName: String? = null,
        var customerPhone: String? = null,
        var serviceAddr: String? = null,
        var serviceProvinceId: String? = null,
        var serviceProvinceText: String? = null,
        var serviceCityId: String? = null,
        var serviceCityText: String? = null,
        var serviceAreaId: String? = null,
        var serviceAreaText: String? = null,
        var serviceDetailAddr: String? = null,

){
        /**
         * Recomputed on every read by joining the province, city and area texts with no separator,
         * e.g. "A", "B", "C" gives "ABC"; an empty or null province text yields "".
         */
        val addr: String get() {
                return if (serviceProvinceText.isNullOrEmpty()) ""  else serviceProvinceText + serviceCityText + serviceAreaText
        }
}
