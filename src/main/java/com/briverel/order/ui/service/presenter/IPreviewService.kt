/*
 * The one callback of the service preview: the form fields it gets back.
 */
package com.briverel.order.ui.service.presenter

import com.briverel.base.base.view.IBaseView

import briverel.common.model.FieldModel

interface IPreviewService : IBaseView {

    fun getField(model: FieldModel?)
}
