package com.prisavel.base.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BottomPopupView as XBottomPopupView

/**
 * A bottom popup whose content is a view binding: the binding is made on first use (so a caller
 * may fill it before show()), its root goes into the popup on the first show, then initialize()
 * runs.
 */
abstract class BottomPopupView<VB : ViewBinding>(ctx: Context) : XBottomPopupView(ctx) {

    val binding: VB by lazy { onCreateViewBinding() }

    abstract fun onCreateViewBinding(): VB

    open fun initialize() {}

    fun createBinding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB): VB =
        inflate(LayoutInflater.from(context), bottomPopupContainer, false)

    override fun addInnerContent() {
        bottomPopupContainer.addView(binding.root)
    }

    override fun onCreate() {
        initialize()
    }
}
