package briverel.common.model

/**
 * isUpdate "1": a newer address database is at url.
 */
class AddressDBModel(
        var isUpdate: String? = null,
        var url: String? = null
)
