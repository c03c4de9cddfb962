/*
 * The second registration page's view: registerSuc receives the newly created user.
 */
package com.briverel.hydhome.view

import com.briverel.base.base.view.IBaseView
import briverel.common.model.UserModel

interface IRegisterSec : IBaseView {
    fun registerSuc(model: UserModel)
}
