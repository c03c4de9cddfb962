package com.velmerex.other.fragment

import briverel.common.helper.router.RouterHelper

internal object LoginRedirectCallback : (Int) -> Unit {
    /**
     * Ignores its Int argument and always routes to the login screen.
     */
    override fun invoke(item: Int) { RouterHelper.buildLogin() }
}
