/*
 * Holds a VR item's url, title, address and attached files; vrtype defaults to 1.
 */
package briverel.common.model

class VRMakeModel(
        var url: String? = null,
        val vrtype: Int? = 1,
        val title: String? = null,
        val addr: String? = null,
        val attachList: List<FileModel>? = null

)
