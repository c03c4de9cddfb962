/*
 * An info entry view that also takes a service code lookup.
 */
package com.briverel.orderform.ui.infoentry.presenter

import briverel.common.model.ServiceCodeModel

interface IInfoEntryEdit : IInfoEntry {
    fun getServiceCodeInfo(model: ServiceCodeModel?)
}
