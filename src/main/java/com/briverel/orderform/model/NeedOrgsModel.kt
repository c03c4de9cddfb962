package com.briverel.orderform.model

import briverel.common.widget.dialog.BottomModel

/** An org that can take over an order (app/org/getNeedOrgs); the bottom sheet shows its name. */
class NeedOrgsModel(
    var id: String? = null,
    var name: String? = null
) : BottomModel() {
    override fun getValue(): String? = name
}
