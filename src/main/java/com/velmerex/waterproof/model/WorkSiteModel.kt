package com.velmerex.waterproof.model

import briverel.common.model.DictModel

/** A floor of the work site, shown by its name in the option row. */
class WorkSiteModel(
    var id: String? = null,
    var pipingName: String? = null
) : DictModel() {
    override fun getValue(): String? = pipingName
}
