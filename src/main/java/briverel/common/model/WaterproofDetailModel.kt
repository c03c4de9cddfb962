package briverel.common.model

/**
 * A waterproofing order's detail; url is its page in the web view, pid above 0 a repeat visit.
 */
class WaterproofDetailModel(
        var orderNum: String? = null,
        var serviceDetailAddr: String? = null,
        var orderStatus: String? = null,
        var orderServiceType: String? = null,
        var offlineFlag: Int? = null,
        var url: String? = null,
        var pid: Int? = null
)
