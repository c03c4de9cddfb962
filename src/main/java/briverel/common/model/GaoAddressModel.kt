/*
 * Holds a place's optional latitude, longitude, name and address detail.
 */
package briverel.common.model

class GaoAddressModel(
        var latitude: Double? = null,
        var longitude: Double? = null,
        var name: String? = null,
        var addressDetail: String? = null
)
