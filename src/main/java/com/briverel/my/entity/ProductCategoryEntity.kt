package com.briverel.my.entity

/**
 * 品类分组: a product quality and the piping specifications chosen for it
 */
class ProductCategoryEntity {
    var quality: String? = null
    var qualityName: String? = null
    var pipingSpecification: String? = null
    var pipingSpecificationName: String? = null
}
