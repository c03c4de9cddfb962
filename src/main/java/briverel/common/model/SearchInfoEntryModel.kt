/*
 * Holds a searched entry's service region as text, plus its house.
 */
package briverel.common.model

class SearchInfoEntryModel(
        var serviceProvinceText: String? = null,
        var serviceCityText: String? = null,
        var serviceAreaText: String? = null,
        var serviceHouse: String? = null
)
