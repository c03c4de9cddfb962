package com.velmerex.other.fragment

internal class SubmitCallback(
    private val fragment: MyOrderServiceMapFra
) : (Boolean) -> Unit {
    /**
     * Calls submit only when psdLoginOk is true; false is ignored.
     */
    override fun invoke(psdLoginOk: Boolean) { if (psdLoginOk) fragment.submit() }
}
