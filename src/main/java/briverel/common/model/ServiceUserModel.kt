package briverel.common.model

class ServiceUserModel(
        var id: String? = null,
        var name: String? = null,
        var realname: String? = null,
        var mobile: String? = null,
        var phone: String? = null
)
