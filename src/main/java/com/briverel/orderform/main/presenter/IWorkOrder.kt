/*
 * Callback through which the presenter passes the fetched permission rule list to the view.
 */
package com.briverel.orderform.main.presenter

import briverel.common.ui.view.ICommon

interface IWorkOrder : ICommon {
    fun getPermission(list: MutableList<String>?)

}
