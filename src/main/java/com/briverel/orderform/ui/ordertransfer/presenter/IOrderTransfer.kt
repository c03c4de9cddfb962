/*
 * View callbacks the order-transfer presenter invokes after its network requests succeed.
 */
package com.briverel.orderform.ui.ordertransfer.presenter

import com.briverel.orderform.model.NeedOrgsModel

import briverel.common.ui.view.ICommon

interface IOrderTransfer :ICommon {

    fun getNeedOrgs(list: List<NeedOrgsModel>)


    fun orderChangeSuc()
}
