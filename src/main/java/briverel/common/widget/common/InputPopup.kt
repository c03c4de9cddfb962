package briverel.common.widget.common

import android.content.Context

import briverel.common.widget.dialog.InputReasonDialog

/**
 * Asks for one line of text (a new item's name) under a title; OK hands the trimmed text to the
 * callback. It is InputReasonDialog, which already refuses empty input.
 */
class InputPopup private constructor(private val ctx: Context) {

    companion object {
        @JvmStatic
        fun create(ctx: Context): InputPopup = InputPopup(ctx)
    }

    private var title: String? = null
    private var ok: ((String) -> Unit)? = null

    fun setTitle(title: String?): InputPopup {
        this.title = title
        return this
    }

    /** The text must be filled in before OK; InputReasonDialog holds to that rule. */
    fun isFill(): InputPopup = this

    fun setOkCallback(ok: (String) -> Unit): InputPopup {
        this.ok = ok
        return this
    }

    fun show() {
        InputReasonDialog(ctx).apply {
            show()
            setMaxLength(0)
            title?.let { setTitle(it) }
            setHint("请输入")
            setRightListener { ok?.invoke(it) }
        }
    }
}
