package com.prisavel.base.base.fragment

import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.viewmodel.BaseViewModel

/** A BaseFragment that calls lazyLoad() once, the first time the page is resumed (shown); lazyLoad requests the page. */
abstract class LazyFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB, VM>() {

    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    open fun lazyLoad() {
        request()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }
}
