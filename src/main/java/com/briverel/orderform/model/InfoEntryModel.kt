package com.briverel.orderform.model

import briverel.common.model.AttachModel

//信息录入
class InfoEntryModel(
    val pressureTests: List<AttachModel>? = null
) : InfoEntryEditModel()
