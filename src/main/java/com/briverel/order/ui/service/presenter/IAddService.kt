package com.briverel.order.ui.service.presenter

import com.briverel.base.base.view.IBaseView
import com.briverel.order.model.NeedOrgsModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel

/** The booking / phone-order form (AddServiceAct) as AddServicePresenter answers it. */
interface IAddService : IBaseView {

    fun getNeedOrgs(list: List<NeedOrgsModel>?)

    fun getField(fieldModel: FieldModel?)

    fun getOrderInfoData(data: InlineServiceModel?)

    /** The signed-in user's mobile ("" when unknown). */
    fun getMobile(mobile: String)
}
