package briverel.common.model

/**
 * One option of a field list (FieldModel).
 */
class SortModel(
        var id: Int? = null,
        var name: String? = null
)
