package com.briverel.orderform.adapter

import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

/** Who of the owner's side was present at the visit (names of the info entry's option ids). */
fun customerPresentTypeList(): Array<String> = BaseUtils.getStringArray(R.array.customer_present_type)
