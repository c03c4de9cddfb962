package briverel.common.model

/**
 * What a service card number stands for: its dealer (cbaName), distributor and a hint to show.
 */
class ServiceCodeModel(
        var cbaName: String? = null,
        var distributorName: String? = null,
        var hint: String? = null
)
