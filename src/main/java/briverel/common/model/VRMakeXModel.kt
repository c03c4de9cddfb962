/*
 * Pairs a url with its attached files; attachList may be null.
 */
package briverel.common.model

class VRMakeXModel(
        var url: String? = null,
        var attachList: List<AttachModel>? = null
)
