package briverel.common.model

/**
 * Pipe used, by specification (name) and metres (value).
 */
class PipConsumptionModel(
        var name: String? = null,
        var value: String? = null
)
