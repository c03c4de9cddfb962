package com.velmerex.waterproof.model

/** A material category (v1/app/product/category/selectList, productType 3). */
class CategoryModel(var materialId: String? = null, var materialName: String? = null) {
    override fun toString(): String = materialName ?: ""
}
