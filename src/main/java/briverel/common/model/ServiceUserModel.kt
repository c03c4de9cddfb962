/*
 * A service user offered as a BottomModel option; getValue() returns name rather than realname.
 */
package briverel.common.model

import briverel.common.widget.dialog.BottomModel

class ServiceUserModel(
        var id: String? = null,
        var name: String? = null,
        var realname: String? = null,
        var mobile: String? = null,
        var phone: String? = null
) : BottomModel() {
    override fun getValue(): String? = name
}
