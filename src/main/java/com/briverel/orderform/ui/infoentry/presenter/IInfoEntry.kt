/*
 * View side of the info entry: field definitions and the entry, both nullable.
 */
package com.briverel.orderform.ui.infoentry.presenter

import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon
import com.briverel.orderform.model.InfoEntryModel

interface IInfoEntry : ICommon {
    fun getField(model: FieldModel?)
    fun getInfo(model: InfoEntryModel?)
}
