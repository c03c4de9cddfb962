package com.velmerex.waterproof.model

/** A material product of a category list (v1/app/product/category/selectList). */
class MaterialPrdModel(var materialId: String? = null, var materialName: String? = null) {
    override fun toString(): String = materialName ?: ""
}
