package com.velmerex.other.fragment

import android.app.Activity
import briverel.common.helper.router.RouterHelper

internal class SearchGaoCallback(
    private val fragment: MyOrderServiceMapFra
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Only a grant sets the flag and opens search.
        if (granted) {
            fragment.isSearchAddress = true
            // Throws if the context is not an Activity.
            RouterHelper.buildSearchGao(fragment.getMContext() as Activity, 0)
        }
    }
}
