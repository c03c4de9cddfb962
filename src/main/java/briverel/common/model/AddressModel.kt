package briverel.common.model

/**
 * A picked province / city / area, ids and names; addr is the three names joined.
 */
class AddressModel(
        var provinceId: String? = null,
        var province: String? = null,
        var cityId: String? = null,
        var city: String? = null,
        var areaId: String? = null,
        var area: String? = null
) {
    val addr: String
        get() = (province ?: "") + (city ?: "") + (area ?: "")
}
