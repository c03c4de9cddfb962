/*
 * Extends InlineServiceModel with the customer's province, city and area text and street address,
 * all nullable.
 */
package com.briverel.order.model

import briverel.common.model.InlineServiceModel

class ServiceDetModel(val customerProvinceText: String? = null, val customerCityText: String? = null,
                      val customerAreaText: String? = null, val customerAddr: String? = null) : InlineServiceModel()
