/*
 * Bundles room picture records with a deleteAddTag code and its name.
 */
package com.velmerex.waterproof.model

data class ServicePictureXModel(
    val deleteAddTag: Int? = null,
    val deleteAddTagName: String? = null,
    val list: List<ServicePictureModel>? = null
)
