package com.velmerex.other.fragment

internal object NoopBooleanCallback : (Boolean) -> Unit {
    /**
     * Accepts either Boolean and has no effect.
     */
    override fun invoke(item: Boolean) {}
}
