/*
 * The single callback of the anti-fake lookup; the result is null when the lookup failed.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.SecurityCodeEntity

/**
 * 防伪码查询
 */
interface ISecurityCodeView : IBaseView {

    fun onSecurityCodeData(result: SecurityCodeEntity?)
}
