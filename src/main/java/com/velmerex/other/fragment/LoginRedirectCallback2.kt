package com.velmerex.other.fragment

import briverel.common.helper.router.RouterHelper

internal object LoginRedirectCallback2 : (Int) -> Unit {
    /**
     * Same as LoginRedirectCallback: ignores its argument and opens login.
     */
    override fun invoke(item: Int) { RouterHelper.buildLogin() }
}
