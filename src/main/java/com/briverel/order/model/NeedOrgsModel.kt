package com.briverel.order.model

import briverel.common.widget.dialog.BottomModel

/** An org that can take a phone order (app/org/getNeedOrgs); the bottom sheet shows its name. */
class NeedOrgsModel(
    var id: String? = null,
    var name: String? = null
) : BottomModel() {
    override fun getValue(): String? = name
}
