package briverel.common.model

import briverel.common.widget.dialog.BottomModel

/**
 * One option of a field list (FieldModel).
 */
class SortModel(
        var id: Int? = null,
        var name: String? = null
) : BottomModel() {
    override fun getValue(): String? = name
}
