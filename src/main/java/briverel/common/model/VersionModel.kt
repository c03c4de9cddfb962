package briverel.common.model

/**
 * isNewVersion "0" or "-1": no update to offer.
 */
class VersionModel(
        var isNewVersion: String? = null
)
