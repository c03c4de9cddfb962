/*
 * Option for a bottom dialog; orgName A with orgCreditLast 5 labels as A机构(5推荐分).
 */
package com.briverel.fortune.model

import briverel.common.widget.dialog.BottomModel

/**
 * 调取推荐分的 所有 可选的机构
 */
class OrgCreditsModel(var orgId: String?=null, var orgName: String?=null, var orgCreditLast:Int?=null, var orgSpecialLast:Int?=null) : BottomModel() {
    override fun getValue()=orgName+"机构($orgCreditLast"+"推荐分)"
}
